/*
 * Session command read from JSON, whose id comes from its locid field.
 */
package com.zenvitor.android.common.servers.session;

import com.zenvitor.android.common.serialization.JsonEntry;

public class JCommand extends JsonEntry implements ICommand {
	private int defaultId;
	
	@Override
	public int getId(){
		final int locId = getLocId();
		// A zero or negative locid falls back to defaultId.
		return locId <= 0 ? defaultId : locId;	
	}

	public int getLocId() {
		return getInt("locid", -1);
	}
	
}
