package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.AbstractFlags;

/**
 * The "What" bits of a chat state broadcast: 1 messages, 2 account change.
 */
public class ActionFlags extends AbstractFlags<ActionFlags> {
	/**
	 * The value may hold both bits, e.g. 3 for messages plus an account change.
	 */
	public ActionFlags(int value) {
		super(value);
	}
}
