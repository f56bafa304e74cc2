/*
 * Why a session started; SessionTracker sends this value as the "Reason" parameter of its start
 * event.
 */
package com.zenvitor.pb.android.help_classes;

public enum SessionReason {
	Resume,
	Login,
	Registration
}
