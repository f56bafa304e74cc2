/*
 * A single shared coordinator that finds the live service endpoint and tells waiting callers
 * whether the session is usable. Callers that need a login are queued, and a ping task is started.
 * The task's result picks a service entry, stores it in the session and notifies the queue. With
 * no servers, it reports false and waits for connectivity, whose handler starts the ping again;
 * pingTask keeps it to one task at a time.
 */
package com.zenvitor.pb.android.help_classes;

import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.ReceiverConnectivity;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.location_founder.LocationFounder;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.tasks.ping.TaskPing;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.servers.ThreadPools;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServicePinger {

	public static final ServicePinger INSTANCE = new ServicePinger();
	ReceiverConnectivity.IConnectivityListener connectivityListener = new ConnectivityHandler(this);
	private final Set<PingCallback> callbacks = new HashSet<PingCallback>();
	TaskPing pingTask;
	
	private ServicePinger(){
		
	}

	public static boolean needsLogin(){
		return !AppSession.isLoggedIn();
	}
	
	/**
	 * Returns false when a login is needed and the callback was queued. Returns true when only a
	 * status check was scheduled, and in that case the callback is not called.
	 */
	public static boolean ping(PingCallback callback){
		if (needsLogin()){
			INSTANCE.register(callback);
			return false;
		}
		ping();
		return true;
	}	
	
	public static void ping(){
		ping(false);
	}
	
	public static void ping(boolean showMaintenance){
		// When the config's getCou value is empty, a location lookup runs first and its listener
		// schedules the check.
		if (TextUtils.isEmpty(AppConfig.DEFAULT.getCou()))
			LocationFounder.requestLocation(new LocationRefreshListener(showMaintenance));
		else
			OnlineStatusScheduler.INSTANCE.schedule(0L, showMaintenance);
	}	
			
	private void register(PingCallback cb) {
		deliverOrQueue(cb);
		startPing();
	}
	
	final void startPing() {
		if (pingTask == null){
			pingTask = new ServicePingTask(this, EBuildType.LIVE, UrlHoldersProvider.INSTANCE,	AppConfig.DEFAULT.getContactStore().isAdvancedConnection());
			pingTask.executeOnExecutor(ThreadPools.workerPool);
		}
	}
	
	private void registerConnectivity(){
		ReceiverConnectivity.instance.addListener(connectivityListener);
	}
		
	void applyServices(List<ServiceEntry> servers){
		if (servers != null && servers.size() > 0){
			//выбираем среди списка нужный нам сервер текущей сборки
			ServiceEntry targetService = null;
			EBuildType buildType = EBuildType.LIVE;
			// The first live entry wins; if there is none, the first entry in the list is used.
			for(ServiceEntry service : servers){
				if (service.getBuildType() == buildType){
					targetService = service;
					break;
				}
			}
			if (targetService == null)
				targetService = servers.get(0);
			applyEntry(targetService, true);
			AppSession.setService(targetService);
			AppSession.saveEndpoints(targetService);
			AppSession.restoreSession();
			notifyCallbacks(AppSession.isLoggedIn());
			ReceiverConnectivity.instance.removeListener(connectivityListener);
		}else{
			// An empty or null list fails every queued caller and waits for the network to return.
			notifyCallbacks(false);
			registerConnectivity();
		}
	}
	
	private void applyEntry(ServiceEntry entry, boolean consoleEnabled){
	}
	
	final void replaceCallbacks(PingCallback cb) {
		synchronized (callbacks) {
			callbacks.clear();
		}
		deliverOrQueue(cb);
	}

	private void deliverOrQueue(PingCallback cb) {
		if (cb == null)
			return;
		synchronized (callbacks) {
			// A logged-in session answers at once with true and the current service; otherwise the
			// callback waits in the set for the next result.
			if (needsLogin())
				callbacks.add(cb);
			else
				cb.onPingResult(true, AppSession.getService());
		}
	}	
	
	private void notifyCallbacks(boolean result){
		// A success first schedules a status check. Then each distinct queued callback hears the
		// result once, and the set is emptied.
		if (result)
			ping();
		synchronized (callbacks) {
			for (PingCallback cb : callbacks) {
				if (cb != null)
					cb.onPingResult(result, AppSession.getService());
			}
			callbacks.clear();
		}		
	}
}
