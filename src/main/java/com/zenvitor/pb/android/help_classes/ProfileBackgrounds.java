package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.pbapp.es.R;

/**
 * The built-in profile wallpapers, by id; an unknown id shows the default one.
 */
public class ProfileBackgrounds {
	public static final ProfileBackgrounds instance = new ProfileBackgrounds();

	public final Integer defaultId = 0;
	private final int[] backgrounds = { R.drawable.profile_background };

	public int getBackgroundResource(Integer id) {
		// Null, negative or out-of-range ids fall back to defaultId; with one wallpaper, every id
		// shows it.
		return id != null && id >= 0 && id < backgrounds.length ? backgrounds[id] : backgrounds[defaultId];
	}
}
