/*
 * Resolves the chosen environment and endpoint into connection settings off the UI thread, then
 * either hands the entry to the picker's listener or lets the user pick again. onPreExecute and
 * onPostExecute show and hide the picker's progress view around the background work. Resolution
 * stores a UrlsConfig, a maintenance rule or nothing on the selected entry.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.os.AsyncTask;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.pb.android.help_classes.url.ChatEndpoints;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.util.List;

class LoadEndpointTask extends AsyncTask<Void, Void, ServiceEntry> {

	final ConnectionSettingsController owner;

	LoadEndpointTask(ConnectionSettingsController owner) {
		this.owner = owner;
	}

	@Override
	protected ServiceEntry doInBackground(Void... params) {
		// No endpoint picked yet means nothing to resolve; onPostExecute then lowers the busy
		// count.
		if (owner.selectedEndpoint == null)
			return null;
		UrlsConfig urls = null;
		EBuildType buildType = owner.selectedEntry.getBuildType();
		try {
			// For the auto choice, 3 is passed with every configured endpoint for the build type;
			// otherwise 1 is passed with only the chosen endpoint.
			if (owner.selectedEndpoint.isAuto()) {
				List<Endpoint> endpoints = UrlsConfig.getEndpoints(buildType);
				urls = UrlsConfig.createFromPing(3, buildType, endpoints.toArray(new Endpoint[endpoints.size()]));
			} else {
				urls = UrlsConfig.createFromPing(1, buildType, owner.selectedEndpoint);
			}
		} catch (MaintenanceException e) {
			// A maintenance response is kept on the entry, and onPostExecute accepts it.
			owner.selectedEntry.setMaintenanceRule((MaintenanceRule) e.getRule());
		} catch (Exception e) {

		}
		if (urls != null) {
			owner.selectedEntry.setCentralHolder(urls);
			// Pick the chat endpoint that shares the central endpoint's location.
			List<Endpoint> chatEndpoints = ChatEndpoints.getEndpoints(buildType);
			for (Endpoint endpoint : chatEndpoints) {
				// The first chat endpoint with a matching location wins; if none match, no chat
				// endpoint is set.
				if (endpoint.getLocation() == urls.getLocationType()) {
					owner.selectedEntry.setChatEndpoint(endpoint.copy());
					break;
				}
			}
		}
		// Returned even when resolving failed, so onPostExecute decides by isReady and the
		// maintenance rule.
		return owner.selectedEntry;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.showProgress();
	}

	@Override
	protected void onPostExecute(ServiceEntry entry) {
		super.onPostExecute(entry);
		// Accepts a ready entry or one under maintenance; otherwise the busy count drops back, so
		// the next click picks an endpoint again.
		if (entry != null && (entry.isReady() || entry.getMaintenanceRule() != null))
			owner.selectionListener.onServiceSelected(entry);
		else
			owner.releaseBusy();
		owner.hideProgress();
	}
}
