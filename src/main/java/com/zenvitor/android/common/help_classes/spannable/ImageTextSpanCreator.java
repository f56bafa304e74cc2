/*
 * Makes a centered image span for each image tag by asking the holder for the tag's group and that
 * group's drawable at textSize pixels.
 */
package com.zenvitor.android.common.help_classes.spannable;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.help_classes.ContextHelper;

import java.util.regex.Pattern;

public class ImageTextSpanCreator implements ISpannableCreator {

	/**
	 * Matches tags such as <I#012>: exactly three digits, in any letter case.
	 */
	public static final Pattern tagPattern = Pattern.compile("\\<I\\#\\d{3}\\>", Pattern.CASE_INSENSITIVE);

	private final IImageTextHolder holder;
	private final int textSize;

	public ImageTextSpanCreator(IImageTextHolder holder) {
		// The default size is the R.dimen.text_18 dimension, in pixels.
		this(ContextHelper.getContext().getResources().getDimensionPixelOffset(R.dimen.text_18), holder);
	}

	public ImageTextSpanCreator(int textSize, IImageTextHolder holder){
		this.textSize = textSize;
		this.holder = holder;
	}

	@Override
	public Object create(String key) {
		ImageTextGroup group = holder.getGroup(key);
		// Unknown keys give null, which TextFormatter.applySpans skips, so the tag text stays
		// unstyled.
		return group != null ? new ImageSpanCentered(group.getDrawable(ContextHelper.getContext(), textSize)) : null;
	}

	@Override
	public int getGroupIndex() {
		// Group 0 passes the whole tag, brackets included, as the lookup key.
		return 0;
	}
}
