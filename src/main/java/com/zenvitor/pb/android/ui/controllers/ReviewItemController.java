/*
 * Inflates a review card and fills its header and note with formatted text limited to two lines
 * each. The note's gravity is applied at construction. The text itself is set only on the first
 * layout pass with a non-zero width, after which the layout listener removes itself.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.spannable.ImageTextSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.TextFormatter;
import com.zenvitor.android.common.ui.controls.ControlTextView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.promo.PromoGroups;
import com.zenvitor.pb.android.help_classes.promo.PromoSpans;
import com.zenvitor.pb.android.media2.LanguageData;

public class ReviewItemController implements ViewTreeObserver.OnGlobalLayoutListener {

	private static final CharSequence NEWLINE = "\n";
	private static final CharSequence SPACE = " ";
	
	private final View view;
	private final Context context;
	private final LanguageData reviewItem;
	private final PromoSpans spanFormatter = new PromoSpans();
	private final ImageTextSpanCreator imageSpanCreator = new ImageTextSpanCreator(PromoGroups.instance);
	private ControlTextView headerText;
	private ControlTextView noteText;
	
	public View getView() {
		return view;
	}
	
	public ReviewItemController(Context context, LanguageData reviewItem) {
		this.reviewItem = reviewItem;
		this.context = context;
		
		// Inflated with no parent; the caller adds getView() to its own container.
		this.view = LayoutInflater.from(this.context).inflate(R.layout.layout_review_item, null);
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
		
		findViews();
		applyGravity();
	}
	
	private void findViews() {
		headerText = (ControlTextView)view.findViewById(R.id.txtHeader);
		noteText = (ControlTextView)view.findViewById(R.id.txtNote);
	}
	
	private void applyGravity() {
		noteText.setGravity(reviewItem.getGravity());
	}
	
	@Override
	public void onGlobalLayout() {
		// Passes with zero width are ignored, so the listener stays registered until the view has
		// a real size.
		if (view.getWidth() != 0) {
			setLimitedText(headerText, reviewItem.getHeader(), 2);
			setLimitedText(noteText, reviewItem.getNote(), 2);
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
	
	/**
	 * Sets the text with one extra line allowed. If the line count then exceeds maxLines, newlines
	 * are replaced by spaces and the text is formatted again, and finally the limit is lowered to
	 * maxLines. For example, "A\nB\nC" counted at three lines becomes "A B C".
	 */
	private void setLimitedText(TextView tv, String text, int maxLines) {
		tv.setMaxLines(maxLines + 1);
		tv.setText(formatText(text));
		tv.invalidate();
		if (tv.getLineCount() > maxLines) {		
			tv.setText(formatText(text.replace(NEWLINE, SPACE)));
			tv.invalidate();
		}
		tv.setMaxLines(maxLines);
	}
	
	/**
	 * Styled promo patterns are replaced first, and image tags in the result are then turned into
	 * image spans.
	 */
	private CharSequence formatText(String text) {
		SpannableStringBuilder str = new SpannableStringBuilder(text);
		str = TextFormatter.replaceSpans(str, PromoSpans.styledPattern, spanFormatter);
		TextFormatter.applySpans(str, ImageTextSpanCreator.tagPattern, imageSpanCreator);
		return str;
	}	
}
