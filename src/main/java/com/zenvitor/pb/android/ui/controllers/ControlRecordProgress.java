/*
 * Round gauge that fills a circle from the bottom up in proportion to current over total. Each
 * draw paints the whole circle into an offscreen bitmap, erases the top band with a clearing
 * paint, and copies the result onto the view. The fill height passes through an ease-out curve
 * first. setProgress stores both values and requests a redraw.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class ControlRecordProgress extends View {
    private int total;
    private int current;
	private Paint clearPaint;
	private Paint circlePaint;
	
	/**
	 * Created on first use and reused, so the colour resource is read only once.
	 */
	private Paint getPaintCircle() {
		if (circlePaint == null) {
			circlePaint = new Paint();			
			circlePaint.setColor(AppHelper.getContext().getResources().getColor(R.color.lrp_record_progress));
		}
		
		return circlePaint;
	}
	
	/**
	 * Like the circle paint, it is created on first use and reused across draws.
	 */
	private Paint getPaintClear() {
		if (clearPaint == null) {
			clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		
		return clearPaint;
	}	
	
	public ControlRecordProgress(Context context) {
		super(context);
	}
	
	public ControlRecordProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ControlRecordProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private int getProgressHeight(){
		// A zero or negative total, progress or height gives no fill, which also keeps total from
		// being used as a zero divisor.
		if (total <= 0 || current <= 0 || getHeight() <= 0)
			return 0;
		
		// Example: height 200, current 25 and total 100 give p 0.25, eased to 0.625, so 125 pixels
		// are filled. Any p past 0.5 fills more than the view height.
		int height = (int)(getHeight() * applyEasing((float)current, (float)total));
		
		return height;
	}
	
	private float applyEasing(float value, float max) {
        float p = value / max;
        // Ease-out curve p*(3-2p): p=0.5 gives 1.0 and p=0.25 gives 0.625; it peaks at 1.125 at
        // p=0.75, is 1.0 again at p=1, and above 1.5 it goes negative.
        return p * ((1 - p) * 2 + 1);
    }

	@Override
	protected void onDraw(Canvas canvas) {		
		if (!isInEditMode()) {
			// Drawing into a separate bitmap means the clearing paint erases only the circle just
			// drawn and leaves the view's own canvas untouched.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			Rect rect = new Rect(2, 2, bitmap.getWidth() - 4, bitmap.getHeight() - 4);
			c.drawOval(new RectF(rect), getPaintCircle());
			
			int hProgress = getProgressHeight();

			// Clear the upper part of the circle so only the progress height stays filled
			c.drawRect(0, 0, bitmap.getWidth(), getHeight() - hProgress, getPaintClear());

			canvas.drawBitmap(bitmap, 0,0, new Paint());
			
			// A new bitmap is made on every draw, so each one is freed as soon as it has been
			// copied.
			bitmap.recycle();
		}
		
		super.onDraw(canvas);
	}

    public void setProgress(int current, int total){
        this.total = total;
        this.current = current;
        // invalidate schedules onDraw, so callers get a redraw without drawing anything
        // themselves.
        invalidate();
    }
}
