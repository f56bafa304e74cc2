package com.zenvitor.android.common.tasks.ping;

import android.os.AsyncTask;

import com.zenvitor.android.common.help_classes.IUrlHoldersWrapper;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background task that checks connectivity, then probes the BETA, PRODUCTION and LIVE services and
 * returns the entries found.
 */
public abstract class TaskPing extends AsyncTask<Void, Void, List<ServiceEntry>>{
	
	private final EBuildType buildType;
	private final IUrlHoldersWrapper urlHolders;
	private final boolean parallel;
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
			// One attempt per endpoint; parallel is passed as the secure flag of ConcurrentPing.
			final ConcurrentPing<InternetEndpointWrapper> internet = new ConcurrentPing<>(1, parallel, endpoints.toArray(new InternetEndpointWrapper[]{}));
			IPingEndpoint endpoint = internet.pingFirstAvailable();
			// pingFirstAvailable never returns null, so failures surface as exceptions, which the
			// empty catch swallows before service probing continues.
			if (endpoint == null) {
				maintenanceRule = new MaintenanceRule(-10);
				return new ArrayList<>();
			}
		} catch (Exception e) {}
		
		// Without parallel only LIVE is probed, on a single thread.
		final int threadCount = parallel ? 3 : 1;
		final ExecutorService executor = Executors.newFixedThreadPool(threadCount);
		final ExecutorCompletionService<ServiceEntry> cs =  new ExecutorCompletionService<ServiceEntry>(executor);
		if (threadCount > 1) {
			cs.submit(new TaskPing$PingTask(EBuildType.BETA, this.buildType, this.urlHolders));
			cs.submit(new TaskPing$PingTask(EBuildType.PRODUCTION, this.buildType, this.urlHolders));
		}
		cs.submit(new TaskPing$PingTask(EBuildType.LIVE, this.buildType, this.urlHolders));
		
		final List<ServiceEntry> entries = new ArrayList<ServiceEntry>();
		// Loops exactly threadCount times, matching the number of submitted tasks; failed or null
		// results are dropped silently.
		for (int i = 0; i < threadCount; i++) {
			try {
				Future<ServiceEntry> future = cs.take();
				ServiceEntry item = future.get();
				if (item != null) {
					entries.add(item);
				}
			} catch (Exception e) {
			}
		}
		
		// Entries are ordered by build type value, not by completion order.
		Collections.sort(entries, new TaskPing$1(this));
		
		return entries;
	}

	protected MaintenanceRule getMaintenanceRule() {
		return maintenanceRule;
	}

}
