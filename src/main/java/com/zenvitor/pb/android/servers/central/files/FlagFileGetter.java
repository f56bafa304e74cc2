/*
 * Resolves flag images to files in the session's flags directory. When the expected local file is
 * absent, it copies the file with the same name from the bundled "flags" assets into place.
 */
package com.zenvitor.pb.android.servers.central.files;

import com.zenvitor.android.common.servers.central.remote_files.RemoteFileGetter;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class FlagFileGetter extends RemoteFileGetter {

	public FlagFileGetter(String address) {
		super(address, AppSession.getFlagsDir());
	}

	// A missing flag file is filled from the bundled "flags" assets
	@Override
	public File getFile() {
		File file = super.getFile();
		if (!file.exists()) {
			InputStream is = null;
			OutputStream os = null;
			// The asset path is "flags" plus only the last segment of getName(), so any
			// directories in the name are dropped.
			try {
				is = AppHelper.getProgramController().getAssets().open(FilenameUtils.concat("flags", FilenameUtils.getName(getName())));
				os = new FileOutputStream(file);
				copyStream(is, os);
			} catch (Exception e) {
				// Deleting the partial file means a failed copy leaves nothing behind, and the
				// next call tries again.
				file.delete();
			} finally {
				// Both streams are closed whether the copy succeeded or not, the output before the
				// input.
				IOUtils.closeQuietly(os);
				IOUtils.closeQuietly(is);
			}
		}
		// The file is returned even when the copy failed, so callers must check exists().
		return file;
	}

	private void copyStream(InputStream input, OutputStream output)
			throws IOException {

		// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
}
