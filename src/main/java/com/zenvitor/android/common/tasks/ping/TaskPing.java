/*
 * Background task that first checks internet access and then probes the service servers of each
 * build type, returning one ServiceEntry per reachable or maintenance-bound build type.
 * pingServices stops early with the -10 rule and an empty list when the reachability check times
 * out; otherwise it runs one PingTask per build type, collects their entries in completion order
 * and sorts them by build type value. The maintenanceRule field is written during this run and
 * read afterwards through getMaintenanceRule.
 */
package com.zenvitor.android.common.tasks.ping;

import android.os.AsyncTask;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.help_classes.IUrlHoldersWrapper;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.UrlsMultiHolder;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public abstract class TaskPing extends AsyncTask<Void, Void, List<ServiceEntry>>{
	
	private final EBuildType buildType;
	private final IUrlHoldersWrapper urlHolders;
	/**
	 * When true, three build types are probed on three threads; when false, only LIVE on one. It
	 * is also passed to ConcurrentPing as its secure flag.
	 */
	private final boolean parallel;
	/**
	 * Stays null unless no internet was found or a server entry carried a rule.
	 */
	private MaintenanceRule maintenanceRule;
	
	public TaskPing(final EBuildType buildType, final IUrlHoldersWrapper urlHolders, final boolean parallel){
		this.buildType = buildType;
		this.urlHolders = urlHolders;
		this.parallel = parallel;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<ServiceEntry> doInBackground(Void... params) {
		return pingServices(params);
	}
	
	protected List<ServiceEntry> pingServices(Void... params){
		final List<InternetEndpointWrapper> endpoints = Arrays.asList(InternetEndpointWrapper.GOOGLE, InternetEndpointWrapper.BAIDU);
		try {
			// One attempt per endpoint, so each reachability site is tried once.
			final ConcurrentPing<InternetEndpointWrapper> internet = new ConcurrentPing<>(1, parallel, endpoints.toArray(new InternetEndpointWrapper[]{}));
			IPingEndpoint endpoint = internet.pingFirstAvailable();
			if (endpoint == null) {
				maintenanceRule = new MaintenanceRule(-10);
				return new ArrayList<>();
			}
		} catch (TimeoutException e) {
			// pingFirstAvailable reports that no reachability endpoint answered by this exception:
			// no internet connection.
			maintenanceRule = new MaintenanceRule(-10);
			return new ArrayList<>();
		} catch (Exception e) {}
		
		// Any other failure of the internet check, including a MaintenanceException, is ignored
		// and the server probes still run.
		final int threadCount = parallel ? 3 : 1;
		final ExecutorService executor = Executors.newFixedThreadPool(threadCount);
		final ExecutorCompletionService<ServiceEntry> cs =  new ExecutorCompletionService<ServiceEntry>(executor);
		if (threadCount > 1) {
			cs.submit(new PingTask(EBuildType.BETA, this.buildType, this.urlHolders));
			cs.submit(new PingTask(EBuildType.PRODUCTION, this.buildType, this.urlHolders));
		}
		cs.submit(new PingTask(EBuildType.LIVE, this.buildType, this.urlHolders));
		
		final List<ServiceEntry> entries = new ArrayList<ServiceEntry>();
		// Takes exactly as many results as tasks submitted; a task that threw is skipped, as is a
		// null entry.
		for (int i = 0; i < threadCount; i++) {
			try {
				Future<ServiceEntry> future = cs.take();
				ServiceEntry item = future.get();
				if (item != null) {
					entries.add(item);
					// The server's rule, which PingTask leaves on the entry, is the task's rule for its
					// callers (whose showImmediately only a server rule can set).
					if (item.getMaintenanceRule() != null)
						maintenanceRule = item.getMaintenanceRule();
				}
			} catch (Exception e) {
			}
		}
		
		executor.shutdown();
		
		// Ascending by build type value, so the output order does not depend on which server
		// answered first.
		Collections.sort(entries, new BuildTypeComparator(this));
		
		return entries;
	}

	protected MaintenanceRule getMaintenanceRule() {
		return maintenanceRule;
	}

	/**
	 * Resolves one build type's central holder and matching chat endpoint into a ServiceEntry, or
	 * null when none applies.
	 */
	static class PingTask implements Callable<ServiceEntry>{

		private final EBuildType buildType;
		private final EBuildType appBuildType;
		private final IUrlHoldersWrapper urlHolders;

		public PingTask(final EBuildType buildType, final EBuildType appBuildType, final IUrlHoldersWrapper urlHolders){
			this.buildType = buildType;
			this.appBuildType = appBuildType;
			this.urlHolders = urlHolders;
		}
		public ServiceEntry fetchEntry() throws TimeoutException{
			
			// Get available endpoints
			final List<Endpoint> endpoints = urlHolders.getEndpoints(buildType);
			// A build type with no configured endpoints yields null and is left out of the
			// results.
			if (endpoints == null || endpoints.size() == 0)
				return null;
			
			ServiceEntry serviceEntry = null;
			try{
				final UrlsMultiHolder urlsHolder = urlHolders.getUrlsHolder(
						1, this.buildType, endpoints.toArray(new Endpoint[endpoints.size()]));
				// Without a valid address the entry stays null and is dropped.
				if (urlsHolder != null && urlsHolder.hasValidAddress()) {
					serviceEntry = new ServiceEntry(this.buildType, this.urlHolders);
					serviceEntry.setCentralHolder(urlsHolder);
					for (Endpoint endpoint : urlHolders.getChatEndpoints(this.buildType)) {
						// Pairs a chat endpoint from the chat list whose location matches the
						// chosen holder; only the first match is used, and copy keeps the shared
						// endpoint unchanged.
						if (endpoint.getLocation() == urlsHolder.getLocationType()) {
							serviceEntry.setChatEndpoint(endpoint.copy());
							break;
						}
					}
				}
			} catch (MaintenanceException e) {
				// A maintenance answer still yields an entry, carrying only the rule, so
				// pingServices can report it.
				serviceEntry = new ServiceEntry(this.buildType, this.urlHolders).setMaintenanceRule((MaintenanceRule) e.getRule());
			}
			return serviceEntry;
		}
		
		@Override
		public ServiceEntry call() throws TimeoutException {
			return fetchEntry();
		}
		
	}

	static class BuildTypeComparator implements Comparator<ServiceEntry> {

		final TaskPing taskPing;

		BuildTypeComparator(TaskPing taskPing) {
			this.taskPing = taskPing;
		}

		@Override
		public int compare(ServiceEntry lhs, ServiceEntry rhs) {
			return compareEntries(lhs, rhs);
		}

		public int compareEntries(ServiceEntry lhs, ServiceEntry rhs) {
			// Subtracts the values: e.g. values 1 and 3 give -2, putting lhs first.
			return lhs.getBuildType().value - rhs.getBuildType().value;
		}
	}
}
