/*
 * Lists the content kinds: none, word, title and audio.
 */
package com.zenvitor.pb.android.model;

public enum ContentType
{
	NONE, WORD, TITLE, AUDIO;
}
