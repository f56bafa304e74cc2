/*
 * Backs CentralBinder. It owns the executor for web tasks, the LoginController those tasks come
 * from, the product manager that is created when first needed, and a poller run on
 * ChatStateNotifier's scheduler. onCreate builds the controller and the notifier and registers a
 * local logout receiver that releases the product manager. onDestroy unregisters that receiver.
 */
package com.zenvitor.pb.android.servers.web;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.servers.receivers.ReceiverLogout;
import com.zenvitor.pb.android.servers.web.installation.ChatStateNotifier;
import com.zenvitor.pb.android.servers.web.installation.LoginController;
import com.zenvitor.pb.android.servers.web.installation.ProductInstallManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CentralService extends Service {
	private final ExecutorService defaultExecutor = ThreadPools.workerPool;
	/**
	 * The executor on which CentralBinder runs every web task.
	 */
	final ExecutorService executor = ThreadPools.getSingleThreadExecutor();
	private CentralBinder binder = new CentralBinder(this);
	LoginController webTasks;

	private ChatStateNotifier scheduler;

	private LogoutReceiver logoutReceiver;

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;

	}

	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the service.
	 */
	Handler handler = new Handler();
	protected ProductInstallManager productManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getExtras() == null) {
		}

		// START_NOT_STICKY means the system does not recreate the service for this start if the
		// process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		webTasks = new LoginController(this);
		scheduler = new ChatStateNotifier(this);
		IntentFilter filter = ReceiverLogout.createFilter();
		logoutReceiver = new LogoutReceiver(this);
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(logoutReceiver, filter);
	}

	@Override
	public void onDestroy() {
		if (logoutReceiver != null) {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(logoutReceiver);
			logoutReceiver = null;
		}
		super.onDestroy();
	}

	private ScheduledExecutorService getScheduler() {
		return scheduler.getScheduler();
	}

	private ScheduledFuture<?> refreshTask;

	/**
	 * The parameter is the boolean flag, and this.refreshTask is the future. The method is
	 * synchronized so two callers cannot both see a null future and schedule twice. The first call
	 * always schedules an immediate poll. Later calls reschedule only when the flag is true,
	 * cancelling the old task without interrupting it if it is running. A false flag after the
	 * first call does nothing.
	 */
	public synchronized void scheduleRefresh(boolean refreshTask) {
		if (this.refreshTask == null) {
			this.refreshTask = getScheduler().schedule(scheduler.createPollTask(),
					0, TimeUnit.SECONDS);
		} else if (refreshTask) {
			this.refreshTask.cancel(false);
			this.refreshTask = getScheduler().schedule(scheduler.createPollTask(),
					0, TimeUnit.SECONDS);
		}
	}
}
