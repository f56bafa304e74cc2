/*
 * Keeps the binder of a bound Android service together with the Context used to bind it. The
 * binder sits in an AtomicReference: setBinder installs a value only while none is held, and
 * clearBinder resets it to null. isConnected and isUnbound are opposite checks on that reference.
 */
package com.zenvitor.android.common.servers;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;

import java.util.concurrent.atomic.AtomicReference;

public class ServiceHolder<T extends Binder> {
	private AtomicReference<T> binder = new AtomicReference<T>(null);
	private final Context context;

	public ServiceHolder(Context context){
		this.context = context;
	}

	public boolean isConnected(){
		return getBinder() != null;
	}

	public void setBinder(T binder){
		// compareAndSet keeps an existing binder, so a second setBinder while connected is ignored
		// and clearBinder must run first to swap it.
		this.binder.compareAndSet(null, binder);
	}

	public void clearBinder(){
		binder.set(null);
	}

	public T getBinder(){
		return binder.get();
	}

	public Context getContext(){
		return context;
	}

	public boolean bindService(final Intent intent, final ServiceConnection conn, final int flags){
		return context.bindService(intent, conn, flags);
	}

	public boolean isUnbound(){
		return  binder.get() == null;
	}
}
