package com.zenvitor.android.common.tasks.ping;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.help_classes.IUrlHoldersWrapper;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.UrlsMultiHolder;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

/**
 * Probes one build type's endpoints and builds a ServiceEntry from the first usable address.
 */
class TaskPing$PingTask implements Callable<ServiceEntry>{

	private final EBuildType buildType;
	private final EBuildType appBuildType;
	private final IUrlHoldersWrapper urlHolders;

	public TaskPing$PingTask(final EBuildType buildType, final EBuildType appBuildType, final IUrlHoldersWrapper urlHolders){
		this.buildType = buildType;
		this.appBuildType = appBuildType;
		this.urlHolders = urlHolders;
	}
	public ServiceEntry fetchEntry() throws TimeoutException{
		
		// Get available endpoints
		final List<Endpoint> endpoints = urlHolders.getEndpoints(buildType);
		if (endpoints == null || endpoints.size() == 0)
			return null;
		
		ServiceEntry serviceEntry = null;
		try{
			final UrlsMultiHolder urlsHolder = urlHolders.getUrlsHolder(
					1, this.buildType, endpoints.toArray(new Endpoint[endpoints.size()]));
			if (urlsHolder != null && urlsHolder.hasValidAddress()) {
				serviceEntry = new ServiceEntry(this.buildType, this.urlHolders);
				serviceEntry.setCentralHolder(urlsHolder);
				for (Endpoint endpoint : urlHolders.getDisabledEndpoints(this.buildType)) {
					// Pairs a chat endpoint from the disabled list whose location matches the
					// chosen holder; only the first match is used, and copy keeps the shared
					// endpoint unchanged.
					if (endpoint.getLocation() == urlsHolder.getLocationType()) {
						serviceEntry.setChatEndpoint(endpoint.copy());
						break;
					}
				}
			}
		} catch (MaintenanceException e) {
			// Maintenance still produces an entry carrying the rule, so callers can tell
			// maintenance from unreachability.
			serviceEntry = new ServiceEntry(this.buildType, this.urlHolders).setMaintenanceRule((MaintenanceRule) e.getRule());
		}
		return serviceEntry;
	}
	
	@Override
	public ServiceEntry call() throws TimeoutException {
		return fetchEntry();
	}
	
}
