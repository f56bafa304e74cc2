/*
 * Replaces style tags such as <c4>text</c> with their inner text carrying a span from a fixed
 * table, and provides getters for a few named styles. replace receives the whole match and splits
 * off the opening tag and the four-character closing tag. getStyle wraps the stored span with
 * CharacterStyle.wrap so each caller gets its own object, because one span instance can be
 * attached to only one range of a Spannable.
 */
package com.zenvitor.android.common.help_classes.spannable;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.help_classes.ContextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyleSpanCreator implements ISpannableReplacer {

	/**
	 * (?i) ignores letter case, .+? needs at least one character, and the lazy group ends at the
	 * first </c>, so a nested tag closes early.
	 */
	public static final Pattern styledPattern =Pattern.compile("(?i)<c\\d+>(.+?)</c>");
	/**
	 * Case-sensitive, unlike styledPattern, so an uppercase tag such as <C4> falls through to the
	 * else branch in replace.
	 */
	public static final Pattern openTagPattern = Pattern.compile("<c\\d+>");
	/**
	 * Keys are opening tags or style names; getStyle also accepts a value that is a List of spans.
	 */
	protected static final Map<String, Object> styles;

	static {
		styles = new HashMap<String, Object>();
		// Filled at class load, so ContextHelper must already have resources when this class is
		// first used.
		styles.put("<c0>", new ForegroundColorSpan(ContextHelper.getResources().getColor(R.color.lrp_gray6)));
		styles.put("<c1>", new ForegroundColorSpan(ContextHelper.getResources().getColor(R.color.lrp_red2)));
		styles.put("<c2>", new ForegroundColorSpan(Color.BLUE));
		styles.put("<c3>", new ForegroundColorSpan(Color.GREEN));
		styles.put("<c4>", new StyleSpan(Typeface.BOLD));
		styles.put("<c5>", new StyleSpan(Typeface.ITALIC));
		styles.put("<c6>", new UnderlineSpan());
		styles.put("<c7>", new TextAppearanceSpan(ContextHelper.getContext(), R.style.dashedTextAppearance));
		styles.put("<c8>", new ForegroundColorSpan(ContextHelper.getResources().getColor(R.color.lrp_orange1)));
		styles.put("foreColorBlue", new ForegroundColorSpan(ContextHelper.getResources().getColor(R.color.lrp_blue2)));
		styles.put("foreColorPink", new ForegroundColorSpan(ContextHelper.getResources().getColor(R.color.lrp_pink1)));
	}

	@Override
	public TextEntry replace(String group) {
		Matcher matcher = openTagPattern.matcher(group);
		if(matcher.find()){
			String openTag = group.substring(matcher.start(), matcher.end());
			// Drops the closing </c>, four characters: "<c12>ab</c>" gives open tag "<c12>" and
			// text "ab".
			String text =  group.substring(matcher.end(), group.length() - 4);
			return new TextEntry(text, getStyle(openTag));
		}
		else{
			// Assumes a four-character opening tag. E.g. "<C4>hi</C>" gives "<C4>" and "hi"; the
			// table keys are lowercase, so getStyle returns null and the text comes out unstyled.
			String openTag = group.substring(0, 4);
			String text =  group.substring(4, group.length() - 4);
			return new TextEntry(text, getStyle(openTag));
		}
	}

	@Override
	public int getGroupIndex() {
		// Group 0 is the whole match with its tags, which replace splits itself.
		return 0;
	}

	public static Object getStyle(String key){
		// Unknown keys give null.
		Object style = styles.get(key);
		if(style != null){
			if(style instanceof List) {
				// Each element is wrapped separately and returned in a new list, which
				// replaceSpans attaches one by one.
				List<Object> cs = new ArrayList<>();
				for(Object s : (List<?>) style)
					cs.add(CharacterStyle.wrap((CharacterStyle) s));
				return cs;
			}
			else
				return CharacterStyle.wrap((CharacterStyle) style);
		}
		return null;
	}

	public static Object getBlueStyle(){
		return getStyle("foreColorBlue");
	}

	public static Object getPinkStyle(){
		return getStyle("foreColorPink");
	}

	public static Object getBoldStyle(){
		return getStyle("<c4>");
	}

	public static Object getItalicStyle(){
		return getStyle("<c5>");
	}
}
