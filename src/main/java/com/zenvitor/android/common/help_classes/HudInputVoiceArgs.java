package com.zenvitor.android.common.help_classes;

/**
 * Optional view bounds; null means the bound was not given.
 */
public class HudInputVoiceArgs {

	//#region Fields (4)

	public Integer left = null;
	public Integer top = null;
	public Integer right = null;
	public Integer bottom = null;

	//#endregion Fields
}
