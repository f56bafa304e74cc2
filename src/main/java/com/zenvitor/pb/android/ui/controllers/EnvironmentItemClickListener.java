/*
 * Moves the connection picker forward one step per list click, using the owner's busy counter as
 * the step number.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;
import android.widget.AdapterView;

import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.models.ServiceEntry;

class EnvironmentItemClickListener implements AdapterView.OnItemClickListener {

	final ConnectionSettingsController owner;

	EnvironmentItemClickListener(ConnectionSettingsController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first click takes the count from 0 to 1 and picks an environment, the second reaches
		// 2 and starts loading. If loading fails, the task lowers the count to 1, so the next
		// click returns to 2 and picks again from the endpoint list.
		int depth = owner.acquireBusy();
		switch (depth) {
		// Taken only when the count was -1 before the click.
		case 0:
			owner.showEnvironments(owner.entries);
			break;
		case 1:
			owner.selectedEntry = (ServiceEntry) owner.adapter.getItemAt(position);
			owner.showEndpoints(owner.selectedEntry);
			break;
		case 2:
			owner.selectedEndpoint = (Endpoint) owner.adapter.getItemAt(position);
			owner.loadCentralEndpoints();
			break;
		default:
			// A click while the endpoints load takes no step, so the count goes back.
			owner.releaseBusy();
			break;
		}
	}
}
