/*
 * Clickable text span that colors its link and forwards clicks to an optional listener; tag
 * carries caller data.
 */
package com.zenvitor.pb.android.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
	private int linkColor;
	private LinkClickListener listener;
	public Object tag;
	
	public LinkSpan(int linkColor) {
		this.linkColor = linkColor;
	}
	
	public void setListener(LinkClickListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void onClick(View view) {
    	if (listener != null)
    		listener.onLinkClick(this, view);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // Set before super, which draws the text in ds.linkColor.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
    }
}
