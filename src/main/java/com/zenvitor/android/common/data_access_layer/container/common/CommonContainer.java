/*
 * Loads a JSON-backed CommonContainerModel from a hidden file in a data folder on external
 * storage. If the content cannot be parsed, it deletes the file and starts from an empty model.
 */
package com.zenvitor.android.common.data_access_layer.container.common;

import android.os.Environment;

import com.zenvitor.android.common.log.LogWriter;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;

public class CommonContainer {
	
	private static final File dataDir = new File(Environment.getExternalStorageDirectory(), "data");
	private static final File containerFile;
	
	static {
		containerFile = new File(dataDir, ".hp_cnt");
	}
	
	/**
	 * A missing or unreadable file reaches the caller as IOException. Only a JSON parse failure is
	 * absorbed here.
	 */
	public static CommonContainerModel load() throws IOException {
		CommonContainerModel model;
		try {
			model = new CommonContainerModel(readText());
		} catch (JSONException e) {
			LogWriter.logException(e);
			delete(); // файл битый
			model = new CommonContainerModel();
		}
		return model;
	}
	
	public static boolean delete() {
		// Reports success when no file exists, so the result is false only when a file is present
		// and could not be removed.
		return !exists() ? true : containerFile.delete();
	}
	
	public static boolean exists() {
		return containerFile.exists();
	}  
	
	private static String readText() throws IOException {
		return FileUtils.readFileToString(containerFile);
	}

}
