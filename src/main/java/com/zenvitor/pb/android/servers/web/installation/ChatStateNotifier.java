/*
 * Builds the StartStreamRequest for chat polling from session, config and device state, and turns
 * poll outcomes into local broadcasts. createPollTask hands out a ChatStatePoller, which calls
 * buildRequest and then notifyTags or notifyDisconnected. Both notifications go out as a
 * "ChatStateChanged" broadcast whose "What" extra is 1 for tags or 2 for disconnect. The scheduler
 * is only exposed, so callers decide when the poll task runs on it.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zenvitor.android.common.authorize.EnvironmentException;
import com.zenvitor.android.common.help_classes.DeviceType;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.pb.android.api.request.StartStreamRequest;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.help_classes.url.ChatEndpoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatStateNotifier {
	/**
	 * A single-thread executor, so poll tasks scheduled on it run one at a time and never overlap.
	 */
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private LocalBroadcastManager broadcastManager;
	private ChatEndpoints clientConfig;

	public ChatStateNotifier(Context context){
		this.broadcastManager = LocalBroadcastManager.getInstance(context);
	}

	public Runnable createPollTask(){
		return new ChatStatePoller(this);
	}

	/**
	 * Refreshes clientConfig from AppSession on every call, so each poll uses the current chat
	 * config.
	 */
	final StartStreamRequest buildRequest() throws EnvironmentException, JSONException {
		clientConfig = AppSession.getChatConfig();
		StartStreamRequest request = new StartStreamRequest(clientConfig);
		// Without a ready session the request carries no user id or token. A failure reading them
		// is logged and the request is still built.
		if (AppSession.isReady()) {
			try {
				request.setUserId(AppSession.getProfile().getUserId());
				request.setAccessToken(AppSession.getStatus().getValue());
			} catch (Exception e) {
				LogWriter.logException(e);
			}
		}
		request.setLanguage(AppConfig.DEFAULT.getAppLanguage());
		request.setDeviceId(My.Device.getDeviceId());
		request.setDeviceCode(AppConfig.DEFAULT.getContactStore().isDeveloperMode() ? 1 : 0);
		request.setDeviceName(Build.MODEL);
		request.setDeviceOs(32);
		request.setDeviceType(DeviceType.toDeviceFlag(My.Device.getKind()));
		request.setDeviceVersion(Build.VERSION.RELEASE);
		request.setSessionFlag(getPlatformFlag());
		request.setOrigin("");
		String cou = AppConfig.DEFAULT.getCou();
		// The country is left unset when getCou returns null or empty.
		if (!TextUtils.isEmpty(cou))
			request.setCountry(cou);
		request.setTimeZone(AppSession.getTimezoneOffset());
		request.setAppVersion(ProgramController.getVersionName());
		request.setOtherFlags(getRecentTags());
		return request;
	}

	private int getPlatformFlag(){
		return AppHelper.isInstalled() ? 1 : 0;
	}

	final void notifyDisconnected(){
		Bundle bundle = new Bundle();
		bundle.putInt("What", 2);
		sendBroadcast(bundle);
	}

	/**
	 * A null or empty tag array sends nothing, so listeners only ever see "What" 1 with a
	 * non-empty "Tag" string.
	 */
	void notifyTags(JSONArray tags) {
		if(tags == null || tags.length() == 0)
			return;
		Bundle bundle = new Bundle();
		bundle.putInt("What", 1);
		bundle.putString("Tag", tags.toString());
		sendBroadcast(bundle);
	}

	public void sendBroadcast(Bundle bundle){
		Intent intent = new Intent().setAction("ChatStateChanged").putExtras(bundle);
		broadcastManager.sendBroadcast(intent);
	}

	public ScheduledExecutorService getScheduler(){
		return scheduler;
	}

	/**
	 * Keeps only the last 10 guids. For example, 13 entries are copied into a list and subList(3,
	 * 13) returns entries 3 through 12. Ten or fewer entries are returned as they are.
	 */
	public Collection<String> getRecentTags() {
		Collection<String> recent = AppSession.getUserConfig().getRecentGuids();
		if(recent.size() > 10)
			recent = new ArrayList<String>(recent).subList(recent.size() - 10, recent.size());
		return recent;
	}
}
