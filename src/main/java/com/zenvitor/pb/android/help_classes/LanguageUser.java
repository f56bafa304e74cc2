/*
 * Holds one language of a user (locale, rating, type, sort position, date and free-form data). It
 * is built from JSON by fromJson or duplicated by copy, and it is ordered in lists through the two
 * shared comparators. Equality looks only at the locale.
 */
package com.zenvitor.pb.android.help_classes;

import java.util.Comparator;

import org.json.JSONObject;

public class LanguageUser {
	private String locale;
	private int rating;
	private LanguageUserType type;
	private int sortOrder;
	private String date;
	private String data;

	/**
	 * Higher rating comes first, then the lower sort position: ratings 5 and 3 put the 5 first,
	 * and with equal ratings sort 1 comes before sort 2.
	 */
	public final static Comparator<LanguageUser> ratingComparator = new RatingComparator();
	public final static Comparator<LanguageUser> sortComparator = new SortComparator();

	public LanguageUser() {
		locale = "";
		rating = 0;
		type = LanguageUserType.None;
		sortOrder = 0;
		date = "";
		data = "";
	}

	public String getLocale() {
		return locale;
	}

	public int getRating() {
		return rating;
	}

	public Object clone() {
		return this.copy();
	}

	public static LanguageUser fromJson(JSONObject json) {
		LanguageUser obj = new LanguageUser();
		// Missing keys keep the constructor defaults, but a type number that fromValue does not
		// know throws IllegalArgumentException out of this method.
		obj.locale = json.optString("locale", "");
		obj.rating = json.optInt("rating", 0);
		obj.type = LanguageUserType.fromValue(json.optInt("type", LanguageUserType.None.getValue()));
		obj.sortOrder = json.optInt("sort", 0);
		obj.date = json.optString("date", "");
		obj.data = json.optString("data", "");
		return obj;
	}

	public LanguageUser copy() {
		LanguageUser obj = new LanguageUser();
		obj.locale = locale;
		obj.rating = rating;
		obj.type = type;
		obj.sortOrder = sortOrder;
		obj.date = date;
		obj.data = data;
		return obj;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if (o instanceof LanguageUser) {
			flag = this.locale.equals(((LanguageUser) o).locale);
		} else
			flag = super.equals(o);
		return flag;
	}


}
