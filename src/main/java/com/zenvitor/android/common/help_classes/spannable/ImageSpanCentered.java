/*
 * Image span that centers its drawable vertically on the line, making the line metrics taller when
 * the image is taller than the font.
 */
package com.zenvitor.android.common.help_classes.spannable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageSpanCentered extends ImageSpan {

	public ImageSpanCentered(Drawable b) {
		super(b);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			// extra is how far the image height (bounds bottom) exceeds the font height, descent
			// minus ascent. E.g. bottom 40, ascent -28, descent 8: font height 36, extra 4,
			// descent becomes 10 and ascent -30. When the image is shorter, descent and extra are
			// 0 and the image sits wholly above the baseline.
			int descent = (rect.bottom - (fm.descent - fm.ascent)) >= 0 ? fm.descent : 0;
			int extra = (rect.bottom - (fm.descent - fm.ascent)) >= 0 ? rect.bottom - (fm.descent - fm.ascent) : 0;
			fm.descent = descent + extra / 2;
			fm.bottom = fm.descent;
			fm.ascent = -rect.bottom + fm.descent;
			fm.top = fm.ascent;
		}

		// Width is the bounds' right edge, so the drawable's bounds must be set before layout.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
	                 int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		// save and restore keep the translation from affecting later drawing on the canvas.
		canvas.save();
		// Offsets by half the free space between top and bottom; e.g. top 0, bottom 50 and height
		// 40 give 5.
		int transY = ((bottom - top) - b.getBounds().height())/2 + top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
