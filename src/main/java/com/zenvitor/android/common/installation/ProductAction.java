/*
 * Tracks one product's current action and progress, and sends progress and action events to
 * listeners held by soft references. The action is stored twice: a volatile field for plain reads,
 * and an atomic reference that takeAction can consume once. Listeners cleared by the garbage
 * collector are skipped during notification but stay in the list.
 */
package com.zenvitor.android.common.installation;

import com.zenvitor.android.common.media.IProgressListener;
import com.zenvitor.android.common.models.IProductProgressListener;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

public class ProductAction {
	private final AtomicReference<EProductAction> stateRef;
	private volatile EProductAction action;
	private LinkedList<SoftReference<IProductProgressListener>> listeners;
	private int progress;

	public ProductAction(EProductAction action) {
		this.stateRef = new AtomicReference<EProductAction>(action);
		this.action = action;
		this.listeners = new LinkedList<SoftReference<IProductProgressListener>>();
	}

	public EProductAction getAction() { return action; }

	public void setAction(EProductAction action) {
		this.action = action;
		stateRef.set(action);
	}

	/**
	 * Returns the pending action and sets it to null only if it has not changed in the meantime. A
	 * second call returns null until setAction runs again, while getAction still reports the last
	 * value that was set.
	 */
	public EProductAction takeAction() {
		EProductAction action = stateRef.get();
		stateRef.compareAndSet(action, null);
		return action;
	}

	/**
	 * Only currentValue is stored as progress; maxValue just goes to the listeners.
	 */
	public void updateProgress(int currentValue, int maxValue) {
		progress = currentValue;
		for (SoftReference<IProductProgressListener> item : listeners) {
			IProgressListener listener = item.get();
			if (listener != null)
				listener.onProgress(currentValue, maxValue);
		}
	}

	public void notifyAction(EProductAction action) {
		for (SoftReference<IProductProgressListener> item : listeners) {
			IProductProgressListener listener = item.get();
			if (listener != null)
				listener.onProductAction(action);
		}
	}

	public void addListener(IProductProgressListener listener) {
		listeners.addLast(new SoftReference<IProductProgressListener>(listener));
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
