package com.zenvitor.pb.android.help_classes;

/**
 * The language of the phrasebook that this build teaches; the app package names it (ES).
 */
public enum AppLanguage {
	KO,
	ES,
	EN,
	FR,
	CN,
	JA;

	/**
	 * Must match the language in the app package, the es of its resource class.
	 */
	public static final AppLanguage current = ES;
}
