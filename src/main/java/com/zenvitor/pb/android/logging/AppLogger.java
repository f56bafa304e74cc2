/*
 * Process-wide log sink behind static helpers. configure sets up a log4j file logger and registers
 * the single instance with LogWriter, after which the write methods send messages to that logger.
 * Errors with a throwable also go to Crashlytics and Analytics, while plain messages go only to
 * the file at info level.
 */
package com.zenvitor.pb.android.logging;

import com.crashlytics.android.Crashlytics;
import com.zenvitor.android.common.log.ILogWriter;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.pb.android.analytics.Analytics;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import de.mindpipe.android.logging.log4j.LogConfigurator;

public class AppLogger implements ILogWriter {
	
	public static void configure(String pathLog) {
		INSTANCE.setupLogger(pathLog);
	}

	public static void logException(Throwable exception) {
		INSTANCE.logThrowable(exception);
	}

	public static void logError(String message, Throwable exception) {
		INSTANCE.write(message, exception);
	}

	public static void logMessage(String message) {
		INSTANCE.write(message);
	}
	
	private static final AppLogger INSTANCE = new AppLogger();
	/**
	 * Null until configure runs, so any write before that fails with NullPointerException.
	 */
	private Logger logger;

	private void setupLogger(String pathLog) {
		LogConfigurator configurator = new LogConfigurator();
		configurator.setFileName(pathLog);
		configurator.setRootLevel(Level.DEBUG);
		// Everything at DEBUG and above is kept, except org.apache loggers, which are limited to
		// ERROR.
		configurator.setLevel("org.apache", Level.ERROR);
		configurator.configure();
		logger = Logger.getLogger("HP PB");
		LogWriter.setWriter(this);
	}

	public void logThrowable(Throwable exception) {
		write("", exception);
	}

	@Override
	public void write(String message, Throwable exception) {
		logger.error(message, exception);
		Crashlytics.logException(exception);
		Analytics.logException(message, exception);
	}
    
    @Override
	public void write(String message){
		logger.info(message);
    }
}
