/*
 * A RelativeLayout that registers itself as its own touch listener and passes each touch to an
 * optional listener that can be set later; with no listener the touch is not consumed.
 */
package com.zenvitor.android.common.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class HudRootView extends RelativeLayout implements View.OnTouchListener{

	private OnTouchListener touchListener;
	
    public HudRootView(Context context) {
        this(context, null);
    }
    
    public HudRootView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
 
    public HudRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);
    }
    
    /**
     * Passing null restores the default of returning false.
     */
    public void setTouchListener(OnTouchListener listener) {
    	this.touchListener = listener;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(touchListener != null)
			return touchListener.onTouch(v, event);
		return false;
	}
}
