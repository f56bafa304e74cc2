/*
 * Holds attribute tables for custom views. Each int[] lists attribute resource ids for one view,
 * and each int constant is the index of one attribute within that array. The usual use passes an
 * array to obtainStyledAttributes and reads the returned TypedArray with the matching index
 * constants. Arrays and indices must stay in step: index i always reads the attribute at position
 * i.
 */
package com.zenvitor.android.styleables;

public final class Styleables {

	public static final int ControlTextView_fontType = 0;
	/**
	 * Single-entry table, so ControlTextView_fontType is index 0.
	 */
	public static final int[] ControlTextView = new int[] {
		0x7f010000
	};

	public static final int LoadingImageView_imageAspectRatioAdjust = 0;
	public static final int LoadingImageView_imageAspectRatio = 1;
	public static final int LoadingImageView_circleCrop = 2;
	/**
	 * LoadingImageView_circleCrop = 2 selects the third id in this array.
	 */
	public static final int[] LoadingImageView = new int[] {
		0x7f010001,
		0x7f010002,
		0x7f010003
	};

	public static final int SignInButton_buttonSize = 0;
	public static final int SignInButton_colorScheme = 1;
	public static final int SignInButton_scopeUris = 2;
	public static final int[] SignInButton = new int[] {
		0x7f010004,
		0x7f010005,
		0x7f010006
	};

	public static final int ViewRating_starSize = 0;
	public static final int ViewRating_starMargin = 1;
	public static final int[] ViewRating = new int[] {
		0x7f010007,
		0x7f010008
	};

	/**
	 * Constant names join the table name with the attribute name: the table com_facebook_like_view
	 * plus the attribute com_facebook_style gives index 3, the fourth id below.
	 */
	public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
	public static final int com_facebook_like_view_com_facebook_object_id = 1;
	public static final int com_facebook_like_view_com_facebook_object_type = 2;
	public static final int com_facebook_like_view_com_facebook_style = 3;
	public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
	public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
	public static final int[] com_facebook_like_view = new int[] {
		0x7f010009,
		0x7f01000a,
		0x7f01000b,
		0x7f01000c,
		0x7f01000d,
		0x7f01000e
	};

	public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
	public static final int com_facebook_login_view_com_facebook_login_text = 1;
	public static final int com_facebook_login_view_com_facebook_logout_text = 2;
	public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
	public static final int[] com_facebook_login_view = new int[] {
		0x7f01000f,
		0x7f010010,
		0x7f010011,
		0x7f010012
	};

	public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
	public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
	public static final int[] com_facebook_profile_picture_view = new int[] {
		0x7f010013,
		0x7f010014
	};

}
