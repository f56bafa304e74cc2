package com.zenvitor.android.common.help_classes;

/**
 * Input for the voice HUD: the action code, the hint shown while moving, and the amplitude with
 * its maximum; null means the value was not given.
 */
public class HudInputVoiceArgs {

	//#region Fields (4)

	public Integer action = null;
	public Integer hint = null;
	public Integer amplitude = null;
	public Integer maxAmplitude = null;

	//#endregion Fields
}
