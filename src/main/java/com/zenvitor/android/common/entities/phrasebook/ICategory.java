/*
 * Minimal read contract for a category: a numeric id and display text.
 */
package com.zenvitor.android.common.entities.phrasebook;

public interface ICategory {

	//region fields =======================================================
	int getId();
	String getText();
	//endregion fields =======================================================
}
