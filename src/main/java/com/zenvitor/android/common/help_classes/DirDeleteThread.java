/*
 * Thread that, when run, deletes the entries directly inside the directory named by its path
 * field.
 */
package com.zenvitor.android.common.help_classes;

final class DirDeleteThread extends Thread {
	String path;

	@Override
	public void run() {
		super.run();
		DirHelper.deleteContents(path);
	}
}
