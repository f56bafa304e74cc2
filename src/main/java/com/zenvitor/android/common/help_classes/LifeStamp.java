package com.zenvitor.android.common.help_classes;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks whether a stamp is within its lifetime. The default lifetime is 0. From a stamp until its
 * renewal isAlive is true; after the renewal, and before the first stamp (aged from 0), it ages.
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
		this.aging.set(false);
		return now;
	}

	/**
	 * Renews only if nobody stamped since lastStampRead. If the stamp changed in the meantime,
	 * aging is set back to false, which makes isAlive true.
	 */
	public void renewIfUnchanged(long lastStampRead) {
		if (!this.aging.get()) {
			long now = System.nanoTime();
			this.aging.set(this.stamp.compareAndSet(lastStampRead, now));
		}
	}

	public boolean isAlive() {
		// While aging is false this returns true without checking the lifetime; the age check
		// applies only while aging is true.
		return (!this.aging.get()) || ((System.nanoTime() - this.stamp.get()) < this.lifetimeNanos);
	}

	private AtomicLong stamp = new AtomicLong(0);
	private AtomicBoolean aging = new AtomicBoolean(true);
	private final long lifetimeNanos;
}
