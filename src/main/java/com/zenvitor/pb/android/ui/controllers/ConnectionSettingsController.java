/*
 * A two-step picker in one ListView: the user first picks a service environment, then a central
 * endpoint for it, and a background task then resolves the connection. A busy counter records the
 * current step. EnvironmentItemClickListener raises it on each click and branches on the result,
 * and LoadEndpointTask lowers it when resolving fails. createView must run before anything else,
 * because it inflates the views that the other methods use.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.INamedItem;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;
import com.zenvitor.pb.android.servers.ThreadPools;

import java.util.ArrayList;
import java.util.List;

public class ConnectionSettingsController {

	LayoutInflater inflater;
	private View rootView;
	private ListView listView;
	private TextView captionText;
	/**
	 * The environment list given at construction, shown on the first step.
	 */
	List<ServiceEntry> entries;
	/**
	 * Set by the click listener and read by LoadEndpointTask on its background thread.
	 */
	ServiceEntry selectedEntry;
	Endpoint selectedEndpoint;
	NamedItemAdapter adapter;
	private ControlSpriteAnimator progressView;
	/**
	 * The step counter: 0 before any click, 1 after an environment is chosen, 2 while an endpoint
	 * loads.
	 */
	private int busyCount = 0;
	/**
	 * Called by LoadEndpointTask with the resolved entry and must be set before an endpoint is
	 * picked.
	 */
	IServicePickListener selectionListener;

	public ConnectionSettingsController(Context context, List<ServiceEntry> entries) {
		this.inflater = LayoutInflater.from(context);
		this.entries = entries;
	}

	public View createView() {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.layout_connectionsettings, null);
			captionText = (TextView) rootView.findViewById(R.id.txtCaption);
			progressView = (ControlSpriteAnimator) rootView.findViewById(R.id.progress);
			ProgressStyleArgs psa = ProgressStyleArgs.createDefault();
			progressView.setProgressStyle(psa);

			// findViews must come before setupList, which attaches the adapter to the ListView it
			// finds.
			findViews();
			setupList();
			showEnvironments(entries);
		}
		return rootView;
	}

	public void setSelectionListener(IServicePickListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	private void findViews() {
		listView = (ListView) rootView.findViewById(R.id.listView);
	}

	/**
	 * Returns the new count, so the caller can branch on the step just entered.
	 */
	final int acquireBusy() {
		return ++busyCount;
	}

	final int releaseBusy() {
		return --busyCount;
	}

	private void setupList() {
		adapter = new NamedItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EnvironmentItemClickListener(this));
	}

	void showEnvironments(List<ServiceEntry> entries) {
		captionText.setText("Choose Environment:");
		adapter.setItems(entries);
	}

	void showEndpoints(ServiceEntry entry) {
		captionText.setText("Choose Central Endpoint:");
		List<Endpoint> endpoints = UrlsConfig.getEndpoints(entry.getBuildType());
		List<INamedItem> entries = new ArrayList<INamedItem>();
		// Index 0 is this extra Endpoint built here, so list positions run one ahead of
		// UrlsConfig's list.
		entries.add(new Endpoint("", "", 0, -1));
		for (Endpoint endpoint : endpoints)
			entries.add(endpoint.copy());
		adapter.setItems(entries);
	}

	final void loadCentralEndpoints() {
		// Runs on the shared worker pool rather than AsyncTask's default executor.
		new LoadEndpointTask(this).executeOnExecutor(ThreadPools.workerPool);
	}

	final void showProgress() {
		progressView.setVisibility(View.VISIBLE);
		progressView.start();
	}

	final void hideProgress() {
		progressView.stop();
		progressView.setVisibility(View.GONE);
	}
}
