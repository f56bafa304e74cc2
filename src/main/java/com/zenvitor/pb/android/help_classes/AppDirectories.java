/*
 * Resolves and caches the app's storage locations through a single instance that is created on
 * first use and remembers the last external storage state and the paths already found. Every path
 * getter refreshes the storage flags first. The files folder prefers external storage when it is
 * writable and falls back to internal storage. The log and temp paths are subfolders of that files
 * folder. clearExcept walks a folder tree and deletes every file except those with listed names.
 */
package com.zenvitor.pb.android.help_classes;

import android.os.Environment;
import android.util.Log;

import com.zenvitor.pb.android.logging.AppLogger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

public class AppDirectories {

	private static AppDirectories instance;
	/**
	 * Last external storage state seen; it is null until the first refresh, so the first call
	 * always computes the flags.
	 */
	private String storageState;
	private boolean writable;
	private boolean readable;
	private String filesDirPath;
	private String cacheDirPath;
	private String errorLogPath;
	private String tempPath;
	private String logcatPath;

	private AppDirectories(){
		refreshStorageState();
	}
	
	private void refreshStorageState(){
		String state = Environment.getExternalStorageState();
		// The flags are recomputed only when the state string differs from the last one seen,
		// ignoring case.
		if (storageState == null || !storageState.equalsIgnoreCase(state)){
			readable = false; writable = false;
			// A mounted medium is readable and writable, a read-only mount is only readable, and
			// any other state is neither.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				writable = true; readable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				readable = true; writable = false;
		    } else {
		    	writable = false; readable = false;
		    }
			storageState = state;
		}
	}	
	
	public static boolean isWritable(){
		return getInstance().writable;
	}

	private static AppDirectories getInstance() {
		if (instance == null)
			instance = new AppDirectories();
		return instance;
	}
	
	public static String getFilesDirPath(){
		// Refreshing first makes the writable check below use the current state.
		getInstance().refreshStorageState();
		// Once a path is stored it is returned as is on later calls, even if the storage state
		// changes afterwards.
		if (getInstance().filesDirPath == null) {
			if (isWritable()) {
				// getExternalFilesDir returns null when shared storage is unavailable, and the
				// internal fallback below then takes over.
				File extDir = AppHelper.getContext().getExternalFilesDir(null);
				if (extDir != null) {
					if (!extDir.exists()){
						try{
							extDir.mkdir();
							getInstance().filesDirPath = extDir.getAbsolutePath();
						}catch(Exception e){}				
					}else
						getInstance().filesDirPath = extDir.getAbsolutePath();
				}
			}
			
			// Reached when external storage was not writable, gave no folder, or threw while the
			// folder was being created; the internal files folder is used instead.
			if (getInstance().filesDirPath == null) {
				File extDir = AppHelper.getContext().getFilesDir();
				try{
					extDir.mkdir();
				}catch(Exception e){}	
				if (extDir != null)
					getInstance().filesDirPath = extDir.getAbsolutePath();
			}			
		}		
		return getInstance().filesDirPath;		
	}
	
	public static String getCacheDirPath() {
		getInstance().refreshStorageState();
		if (getInstance().cacheDirPath == null) {
			// Unlike the files folder, the cache folder ignores the writable flag; a non-null
			// external cache folder is enough.
			File extDir = AppHelper.getContext().getExternalCacheDir();
			if (extDir != null) {
				extDir.mkdir();
				getInstance().cacheDirPath = extDir.getAbsolutePath();
			}
			
			if (getInstance().cacheDirPath == null) {
				extDir = AppHelper.getContext().getCacheDir();
				if (extDir != null) {
					extDir.mkdir();
					getInstance().cacheDirPath = extDir.getAbsolutePath();
				}					
			}			
		}
		return getInstance().cacheDirPath;
	}
	
	public static String getErrorLogPath(){
		return getInstance().resolveErrorLog();
	}
	
	public static String getLogcatPath(){
		return getInstance().resolveLogcat();
	}

	private String getPathInStorage(String name) {
		refreshStorageState();
		
		// The subfolder lives under the files folder; if creating it fails, the failure is logged
		// but the path is still returned.
		File file = new File(getFilesDirPath(), name);
		if (!file.exists())
			if (!file.mkdir())
				Log.e("Pathes", String.format("getPathInStorage - %s", name));

		return file.getAbsolutePath();
	}
	
	public String resolveErrorLog(){
		// Cached after the first call; for example, a files folder F gives F/Logs/errorLog.txt.
		if (errorLogPath == null){
			errorLogPath = getPathInStorage("Logs");
			errorLogPath = FilenameUtils.concat(errorLogPath, "errorLog.txt");
		}
		return errorLogPath;
	}
	
	public String resolveLogcat(){
		if (logcatPath == null){
			logcatPath = getPathInStorage("Logs");
			logcatPath = FilenameUtils.concat(logcatPath, "logcat.txt");
		}
		return logcatPath;
	}
	
	/**
	 * The device's public Downloads folder, where a product package may be copied by hand.
	 */
	public static File getDownloadsFolder() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}

	public static String getTempPath() {
		return getInstance().resolveTemp();
	}
	
	private String resolveTemp() {
		// Resolved once, to the temp subfolder of the files folder.
		if (tempPath == null)
			tempPath = getPathInStorage("temp");
		return tempPath;
	}

	public static void clearExcept(File directory, Set<String> nameExceptions) {
		if (nameExceptions == null)
			nameExceptions = new HashSet<String>();
		// The .nomedia name is always kept, and it is added to the caller's own set when one is
		// passed.
		nameExceptions.add(".nomedia");
		deleteUnlisted(directory, nameExceptions);
	}

	/**
	 * Walks the tree depth first and deletes only plain files whose names are not in the set.
	 * Folders themselves are kept even when emptied, and a kept name matches at any depth.
	 */
	private static void deleteUnlisted(File directory, Set<String> nameExceptions) {
		try {
			if (directory != null && directory.exists() &&
					directory.isDirectory()) {
				String[] children = directory.list();
				for (int i = 0; i < children.length; i++) {					
					File file = new File(directory, children[i]);
					if (file.isDirectory())
						deleteUnlisted(file, nameExceptions);
					else {
						// A failure on one file is logged, and the loop goes on to the next child.
						try {
							if (!nameExceptions.contains(file.getName()))
								file.delete();
						} catch (Exception e) {
							AppLogger.logException(e);
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}
}
