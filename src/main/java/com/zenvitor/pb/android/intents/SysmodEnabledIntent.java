/*
 * Wraps an Intent carrying the fixed "com.zenvitor.android.sysmod.enabled" action and no target
 * class.
 */
package com.zenvitor.pb.android.intents;

import android.content.Context;

import com.zenvitor.android.common.intents.BaseIntent;

public class SysmodEnabledIntent extends BaseIntent {
	
	public SysmodEnabledIntent(Context context) {
		super(context);
	}

	@Override
	public String getAction() {
		return "com.zenvitor.android.sysmod.enabled";
	}

	@Override
    protected Class getTargetClass() {
	    return null;
    }
	
	
}
