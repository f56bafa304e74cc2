/*
 * Holds the app's shared executors: a worker pool built at class load, and two executors created
 * on first request whose synchronized getters make sure each is built only once.
 */
package com.zenvitor.pb.android.servers;

import com.zenvitor.android.common.help_classes.My;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
	private static ExecutorService fixedThreadPool;
	private static ExecutorService singleThreadExecutor;
	
	public static final ExecutorService workerPool;
	static {
		final int defaultPoolSize = defaultPoolSize();
		// Core size is max(cpuCount, 5) and the maximum is three times that, e.g. 8 CPUs give 8
		// and 24, 2 CPUs give 5 and 15; with an unbounded queue, tasks wait in the queue once all
		// core threads are busy.
		workerPool = new ThreadPoolExecutor(defaultPoolSize, maxPoolSize(defaultPoolSize), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}
	
	private static int defaultPoolSize() {
		final int DEFAULT_POOL_SIZE = 5;
		final int cpuCount = My.Device.getCpuCount();
		return cpuCount > DEFAULT_POOL_SIZE ? cpuCount : DEFAULT_POOL_SIZE;
	}
	
	private static int maxPoolSize(int defaultPoolSize) {
		return defaultPoolSize * 3;
	}
	
	public static synchronized ExecutorService getSingleThreadExecutor() {
		if (null == singleThreadExecutor) {
			singleThreadExecutor = Executors.newSingleThreadExecutor();
		}
		
		return singleThreadExecutor;
	}
	
	public static synchronized ExecutorService getFixedThreadPool() {
		if (null == fixedThreadPool) {
			fixedThreadPool = Executors.newFixedThreadPool(2);
		}
		
		return fixedThreadPool;
	}
}
