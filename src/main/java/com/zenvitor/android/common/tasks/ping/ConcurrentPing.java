/*
 * Pings several endpoints at once and returns whichever answers successfully first.
 * pingFirstAvailable runs one PingTask per endpoint on its own pool thread, then takes finished
 * tasks in completion order until one yields an endpoint. A task retries its endpoint up to
 * attempts times and stops early on success or on a server maintenance rule; a total failure
 * surfaces as a MaintenanceException if any task reported a rule, else as a TimeoutException.
 */
package com.zenvitor.android.common.tasks.ping;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.rest.IMaintenanceRule;
import com.zenvitor.android.common.rest.request.RequestPing;
import com.zenvitor.android.common.rest.response.ResponsePing;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public class ConcurrentPing<T extends IPingEndpoint> {

	private final T[] endpoints;
	private final int attempts;
	private final boolean secure;
	
	public ConcurrentPing(int attempts, boolean secure, T... endpoints) {
		this.attempts = attempts;
		this.endpoints = endpoints;
		this.secure = secure;
	}
	
	@SuppressWarnings("unchecked")
	public T pingFirstAvailable() throws MaintenanceException, TimeoutException{
		IMaintenanceRule lastRule = null;
		T endpoint = null;
		
		if(endpoints == null)
			throw new IllegalArgumentException();
		
		// One thread per endpoint so all pings run together; an empty array makes
		// newFixedThreadPool throw IllegalArgumentException.
		final ExecutorService executor  = Executors.newFixedThreadPool(endpoints.length);
		final ExecutorCompletionService<T> cs = new ExecutorCompletionService<T>(executor);
		for(T endpoint_item : endpoints){
			cs.submit(new PingTask<T>(endpoint_item, attempts, secure));
		}

		// Counts down once per submitted task, so the loop never waits for more results than were
		// submitted; an interrupted take still uses up a turn.
		for (int i = endpoints.length; i > 0 ; i--) {
			try {
				Future<T> future = cs.take();
				if (future == null)
					continue;
				endpoint = future.get();
				if (endpoint != null) {
					break;
				}
			} 
			catch (InterruptedException e) 
			{
				continue;
			}
			catch(ExecutionException e){
				Throwable cause = e.getCause();
				// The last maintenance rule seen wins; e.g. if A reports maintenance and B times
				// out, the caller gets A's rule.
				if (cause instanceof MaintenanceException)
					lastRule = ((MaintenanceException)cause).getRule();
			}
			catch(Exception e){
				LogWriter.logException(e);
			}
		}
		
		// Tasks still running finish on their own; the pool's threads end after them.
		executor.shutdown();
		
		if(endpoint == null){
			if(lastRule != null)
				throw new MaintenanceException(lastRule);
			throw new TimeoutException();
		}
		
		return endpoint;
	}

	static class PingTask<T1 extends IPingEndpoint> implements Callable<T1>{

		private final T1 endpoint;
		private final int attempts;
		private final boolean secure;

		public PingTask(T1 endpoint, int attempts, boolean secure){
			this.endpoint = endpoint;
			this.attempts = attempts;
			this.secure = secure;
		}
		public T1 pingEndpoint() throws MaintenanceException, TimeoutException{
			T1 endpoint = null;
			// The loop stops at the first success, so onPing is called at most once.
			for(int i = attempts; i > 0; --i){
				RequestPing ping = new RequestPing(this.endpoint, secure);
				final ResponsePing response = (ResponsePing)ping.execute();
				if(response == null){
					// Cavab yoxdursa, novbeti cehde kecirik
					continue;
				}
				if (response.isSuccess()) {
					this.endpoint.onPing(response);
					endpoint = this.endpoint;
					break;
				}else{
					// A maintenance response with a rule ends all remaining attempts at once;
					// without a rule it counts as a failed try.
					if (response.isMaintenance()){
						final IMaintenanceRule maintenanceRule = response.getMaintenanceRule();
						if (maintenanceRule != null)
							throw new MaintenanceException(maintenanceRule);
					}
				}
			}
			// Zero attempts or only failed tries end here.
			if (endpoint == null)
				throw new TimeoutException();
			return endpoint;
		}
		
		@Override
		public T1 call() throws MaintenanceException, TimeoutException {
			return pingEndpoint();
		}
		
	}
}
