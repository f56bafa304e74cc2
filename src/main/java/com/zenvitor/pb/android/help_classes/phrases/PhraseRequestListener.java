/*
 * Base listener with empty callbacks, so a subclass overrides only the events it needs.
 */
package com.zenvitor.pb.android.help_classes.phrases;

public abstract class PhraseRequestListener   
{
	public void onStateChanged(boolean success) { }
	public void onResult(PhraseResult result) { }
	
}
