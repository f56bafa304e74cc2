/*
 * Deletes the entries directly inside a directory; a missing path does nothing, failed deletes are
 * ignored, and non-empty subdirectories stay.
 */
package com.zenvitor.android.common.help_classes;

import java.io.File;

public class DirHelper {
	public static void deleteContents(String path){
		File dir = new File(path);
		String[] fileList = dir.list();
		if (fileList != null)
			for (String file : fileList)
				new File(path, file).delete();
	}
}
