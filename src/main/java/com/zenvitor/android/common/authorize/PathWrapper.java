/*
 * Resolves a subdirectory under a base directory lazily, creating it on the first getDirectory
 * call. When hideFromMedia is set, it also places a .nomedia file there so media scanners skip the
 * folder. The resolved File is cached, so directory creation and the .nomedia check happen only
 * once per wrapper. The static createNoMediaFile works on any directory and announces a newly
 * created file through the context from ContextHelper.
 */
package com.zenvitor.android.common.authorize;

import android.content.Intent;
import android.net.Uri;

import com.zenvitor.android.common.help_classes.ContextHelper;
import com.zenvitor.android.common.log.LogWriter;

import java.io.File;

public class PathWrapper {
	private final File baseDir;
	private final String subDirName;
	private File directory;
	private final boolean hideFromMedia;
	
	public PathWrapper(String baseDir, String subDirName, boolean hideFromMedia) {
		this(new File(baseDir), subDirName, hideFromMedia);
	}
	public PathWrapper(File baseDir, String subDirName, boolean hideFromMedia) {
		this.baseDir = baseDir;
		this.subDirName = subDirName;
		this.hideFromMedia = hideFromMedia;
	}
	
	public File getDirectory(){
		// Only the first call touches the disk; later calls return the cached File even if the
		// folder has since been removed.
		if(directory == null){
			directory = new File(baseDir, subDirName);
			if(!directory.exists())
				directory.mkdirs();
			if(hideFromMedia)
				createNoMediaFile(directory);
		}
		return directory;
	}
	
	public static void createNoMediaFile(File path){
		try {
			// Null, missing or non-directory paths do nothing.
			if(path != null && path.isDirectory() && path.exists()){
				File noMediaFile = new File(path, ".nomedia");
				// A .nomedia file that already exists is left alone and sends no broadcast.
				if(!noMediaFile.exists()){
					if(noMediaFile.createNewFile()){ 
				    	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(noMediaFile));
				    	ContextHelper.getContext().sendBroadcast(mediaScanIntent);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a file that can't be created, is logged and not rethrown.
			LogWriter.logException(e);
		}
	}
}
