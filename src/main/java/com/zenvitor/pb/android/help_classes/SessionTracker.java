/*
 * Decides when to log a "Start" analytics event. checkSession fires it for a newly signed-in user
 * or after the app stayed paused for at least timeoutMs, measured from the time markPaused
 * recorded. setReason tags the next event, and a signed-in start resets the tag to Resume.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.pb.android.analytics.Analytics;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.central.UserEntry;

import java.util.HashMap;
import java.util.Map;

public class SessionTracker {
	private long lastPauseTime = 0L;
	private SessionReason reason = SessionReason.Resume;
	private String lastUserId = "";
	/**
	 * Ten seconds: if the app paused at 1000 ms, a check at 11000 ms or later starts a new
	 * session, while a check at 10999 ms does not.
	 */
	private long timeoutMs = 10000L;

	public void checkSession() {
		if (AppSession.isReady()) {
			UserEntry profile = AppSession.getProfileOrNull();
			if (profile != null) {
				// A changed user id starts a session at once, paused or not. A lastPauseTime of 0
				// means no pause has been recorded since the last start.
				if (!profile.getUserId().equals(this.lastUserId) || this.lastPauseTime != 0L && System.currentTimeMillis() - this.lastPauseTime >= this.timeoutMs) {
					this.lastUserId = profile.getUserId();
					this.lastPauseTime = 0L;
					this.sendStartEvent(profile);
					this.reason = SessionReason.Resume;
				}
			} else if (this.lastPauseTime != 0L && System.currentTimeMillis() - this.lastPauseTime >= this.timeoutMs) {
				this.resetSession();
				this.sendStartEvent((UserEntry) null);
			}
		}
		else if (this.lastPauseTime != 0L && System.currentTimeMillis() - this.lastPauseTime >= this.timeoutMs) {
			this.resetSession();
			this.sendStartEvent((UserEntry) null);
		}
	}

	public void markPaused() {
		this.lastPauseTime = System.currentTimeMillis();
	}

	public void setReason(SessionReason reason) {
		this.reason = reason;
	}

	private void resetSession() {
		this.lastPauseTime = 0L;
		this.lastUserId = "";
	}

	private void sendStartEvent(UserEntry userProfile) {
		Map<String, String> params = new HashMap<String, String>();
        params.put("Version", ProgramController.getVersionName());
        params.put("App Language", AppLanguageHelper.getLanguageCode());
        params.put("Device Language", AppLanguageHelper.getDeviceLocale());
        params.put("Store Name", My.Application.getStoreName());
        params.put("Reason", reason.toString());
        Analytics.logEventWithParams("Start", params);
        if (userProfile != null) {
        	com.flurry.android.FlurryAgent.setUserId(userProfile.getUserId());
        }
	}

}
