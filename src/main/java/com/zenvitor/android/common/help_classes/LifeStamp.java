package com.zenvitor.android.common.help_classes;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks whether a stamp is within its lifetime. The default lifetime is 0. Until the first stamp,
 * isAlive is always true.
 */
public class LifeStamp {
	public LifeStamp(long lifetimeMillis) {
		lifetimeNanos = TimeUnit.NANOSECONDS.convert(lifetimeMillis, TimeUnit.MILLISECONDS);
	}

	public LifeStamp() {
		this(0);
	}

	public long stampNow() {
		long now = System.nanoTime();
		this.stamp.set(now);
		this.neverStamped.set(false);
		return now;
	}

	/**
	 * Renews only if nobody stamped since lastStampRead. If the stamp changed in the meantime,
	 * neverStamped is set back to false, which makes isAlive true.
	 */
	public void renewIfUnchanged(long lastStampRead) {
		if (!this.neverStamped.get()) {
			long now = System.nanoTime();
			this.neverStamped.set(this.stamp.compareAndSet(lastStampRead, now));
		}
	}

	public boolean isAlive() {
		// While neverStamped is false this returns true without checking the lifetime; the age
		// check applies only while neverStamped is true.
		return (!this.neverStamped.get()) || ((System.nanoTime() - this.stamp.get()) < this.lifetimeNanos);
	}

	private AtomicLong stamp = new AtomicLong(0);
	private AtomicBoolean neverStamped = new AtomicBoolean(true);
	private final long lifetimeNanos;
}
