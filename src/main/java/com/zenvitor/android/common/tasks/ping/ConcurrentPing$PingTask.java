package com.zenvitor.android.common.tasks.ping;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.rest.IMaintenanceRule;
import com.zenvitor.android.common.rest.request.RequestPing;
import com.zenvitor.android.common.rest.response.ResponsePing;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

/**
 * Pings one endpoint up to the given number of attempts.
 */
class ConcurrentPing$PingTask<T1 extends IPingEndpoint> implements Callable<T1>{

	private final T1 endpoint;
	private final int attempts;
	private final boolean secure;

	public ConcurrentPing$PingTask(T1 endpoint, int attempts, boolean secure){
		this.endpoint = endpoint;
		this.attempts = attempts;
		this.secure = secure;
	}
	public T1 pingEndpoint() throws MaintenanceException, TimeoutException{
		T1 endpoint = null;
		// The loop does not stop on success, so all attempts run and onPing may be called more
		// than once.
		for(int i = attempts; i > 0; --i){
			RequestPing ping = new RequestPing(this.endpoint, secure);
			final ResponsePing response = (ResponsePing)ping.execute();
			if(response == null){
				// Burada problem olabiler, cunki ilk ugurlu cehdden sonra loop ireli davam edecek
				continue;
			}
			if (response.isSuccess()) {
				this.endpoint.onPing(response);
				endpoint = this.endpoint;
			}else{
				if (response.isMaintenance()){
					final IMaintenanceRule maintenanceRule = response.getMaintenanceRule();
					if (maintenanceRule != null)
						throw new MaintenanceException(maintenanceRule);
				}
			}
		}
		// Timeout is raised only when no attempt succeeded.
		if (endpoint == null)
			throw new TimeoutException();
		return endpoint;
	}
	
	@Override
	public T1 call() throws MaintenanceException, TimeoutException {
		return pingEndpoint();
	}
	
}
