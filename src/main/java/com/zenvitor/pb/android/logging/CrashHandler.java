/*
 * Process-wide handler for uncaught exceptions that appends a dated report to the error log file
 * and passes it to AppLogger.logError; the report holds the app version, the thread and the full
 * cause chain. install puts the handler in place. Because create reads the existing default
 * handler first, that earlier handler still receives each crash afterwards.
 */
package com.zenvitor.pb.android.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zenvitor.pb.android.help_classes.AppDirectories;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm");
    private final Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Fallback values kept when the package lookup fails.
     */
    private String versionName = "0";
    private int versionCode = 0;
	
    private CrashHandler(Context context, boolean chain) {
    	PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			
		}
		// The previous handler must be captured here, before install replaces it.
		if (chain)
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		else
			defaultHandler = null;
    }
    
    public static void install(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(create(context));
    }
    
    static CrashHandler create(Context context) {
	    return new CrashHandler(context, true);
    }
    
    @Override
	public void uncaughtException(final Thread thread, final Throwable throwable) {		
		String state = Environment.getExternalStorageState();
		Date dt = new Date(System.currentTimeMillis());
		// The report is written only while external storage is mounted; the chained handler runs
		// either way.
		if (Environment.MEDIA_MOUNTED.equals(state)){
			StringBuilder msg = new StringBuilder();
			// Three blank lines separate reports in the appended file.
			msg.append("\n\n\n")
				.append(dateFormat.format(dt))
				.append("\n")
				.append(String.format("Version: %s (%d)\n", versionName, versionCode))
				.append(thread.toString())
				.append("\n");
			appendStackTrace(throwable, msg);
			
			writeLog(msg.toString());
			AppLogger.logError(msg.toString(), throwable);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
    
    /**
     * Appends to the path from AppDirectories.getErrorLogPath, creating missing parent directories
     * first. If they cannot be created, or if writing fails, the message is dropped without any
     * error.
     */
    public static void writeLog(String message){
		File fileName = new File(AppDirectories.getErrorLogPath());
		File dirName = fileName.getParentFile();
		boolean dirExist = dirName.isDirectory();
		if (!dirExist)
			dirExist = dirName.mkdirs();
		if (dirExist) {
			FileWriter fw = null;
			try
			{
			    fw = new FileWriter(fileName, true);
			    fw.write(message);
			}
			catch(IOException ioe)
			{
			}
			finally
			{
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException ioe) {}
				}
			}			
		}
    }
    
    private void appendStackTrace(Throwable e, StringBuilder msg){
    	if (e == null) return;
    	
	    StackTraceElement[] stackArray = e.getStackTrace();
	    msg.append("Exception: ")
	    	.append(e.getClass().getName())
	    	.append("\n")
	    	.append("Message: ")
	    	.append(e.getMessage())
	    	.append("\nStacktrace:\n");
	     for (StackTraceElement stackElement : stackArray) {
	    	msg.append("at ")
	    		.append(stackElement.toString())
	    		.append(String.format("(line: %s)", String.valueOf(stackElement.getLineNumber())))
	    		.append("\n");
	    }
	    
	    appendStackTrace(e.getCause(), msg);
	}    
}
