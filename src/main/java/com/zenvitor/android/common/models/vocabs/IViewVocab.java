/*
 * Vocab view contract: an audio listener that can also switch translation display on or off.
 */
package com.zenvitor.android.common.models.vocabs;

import com.zenvitor.android.common.media.IAudioListener;

public interface IViewVocab extends IAudioListener{
	public void setTranslationEnabled(boolean enabled);
}
