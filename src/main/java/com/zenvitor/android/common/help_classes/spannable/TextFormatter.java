/*
 * Applies regex-driven spans in two ways: applySpans styles each match in place and keeps the
 * text, while replaceSpans builds a new builder in which each match is replaced by the replacer's
 * text with its span or spans attached. In both, the creator chooses which capture group it
 * receives.
 */
package com.zenvitor.android.common.help_classes.spannable;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
	public static void applySpans(Spannable spannable, Pattern pattern, ISpannableCreator spanCreator){
		applySpans(spannable, pattern, spanCreator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static void applySpans(Spannable spannable, Pattern pattern, ISpannableCreator spanCreator, int flag){
		Matcher matcher = pattern.matcher(spannable);
		while (matcher.find()) {
			// A null span leaves the match unstyled.
			Object span = spanCreator.create(matcher.group(spanCreator.getGroupIndex()));
			if(span != null)
				spannable.setSpan(span, matcher.start(), matcher.end(), flag);
		}
	}

	public static SpannableStringBuilder replaceSpans(Spannable spannable, Pattern pattern, ISpannableReplacer spanCreator){
		return replaceSpans(spannable, pattern, spanCreator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static SpannableStringBuilder replaceSpans(Spannable spannable, Pattern pattern, ISpannableReplacer spanCreator, int flag){
		Matcher matcher = pattern.matcher(spannable);
		int start = 0;
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		while (matcher.find()) {
			if(matcher.start() > start) {
				// Copies the text between the previous match and this one, with any spans it
				// already has.
				textBuilder.append(spannable, start, matcher.start());
			}
			// Moves past the match even when replace returns null, so a null entry removes the
			// matched text.
			start = matcher.end();
			TextEntry tinfo = spanCreator.replace(matcher.group(spanCreator.getGroupIndex()));
			if(tinfo != null) {
				int st = textBuilder.length();
				textBuilder.append(tinfo.text);
				if(tinfo.span != null) {
					// Every element of a List goes on the same range; e.g. text "ab" appended when
					// the builder's length is 3 spans 3 to 5.
					if(tinfo.span instanceof List){
						for(Object span : (List)tinfo.span){
							textBuilder.setSpan(span, st, st + tinfo.text.length(), flag);
						}
					}
					else
						textBuilder.setSpan(tinfo.span, st, st + tinfo.text.length(), flag);
				}
			}
		}
		// Appends the text after the last match, or the whole input when nothing matched.
		textBuilder.append(spannable, start, spannable.length());

		return textBuilder;
	}
}
