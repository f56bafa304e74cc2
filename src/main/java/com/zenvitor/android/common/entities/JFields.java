/*
 * Holds the JSON key strings that the phrasebook entities pass to their getters, so each key is
 * spelled in one place. The keys are grouped by the entity that reads them: shared id and text,
 * category children, phrase fields and phrasebook fields.
 */
package com.zenvitor.android.common.entities;

public class JFields {

	//region members =======================================================
	public static final String ID = "id";
	/**
	 * Read by CategoryItemBase.getText, so categories and phrases share this key.
	 */
	public static final String TEXT = "txt";
	// Category fields
	public static final String SUB_ITEMS = "subItems";
	// Phrase fields
	public static final String PHRASEBOOK_ID = "fb";
	public static final String CATEGORY_ID = "cat";
	public static final String LANGUAGE = "language";
	public static final String TRANSLATIONS = "translations";
	public static final String MEANING = "mean";
	public static final String OVERRIDED_MEANING = "overmean";
	public static final String AUDIO_TAG = "audiotag";
	public static final String DICTATION_AUDIO_TAG = "audiotagdcttn";
	// Phrasebook fields
	public static final String PHRASEBOOK_STATE = "state";
	public static final String PHRASEBOOK_AVAILABLE_LANGUAGES = "availableLanguages";
	public static final String MAIN_LOCALE = "mainLocale";
	public static final String CONTENT_ORDER = "co";
	public static final String PHRASEBOOK_DATA = "data";
	/**
	 * Not a top-level phrasebook key: PhrasebookData.parse reads it from the JSON text stored
	 * under PHRASEBOOK_DATA.
	 */
	public static final String PHRASEBOOK_TYPE = "pbType";
	//endregion members =======================================================
}
