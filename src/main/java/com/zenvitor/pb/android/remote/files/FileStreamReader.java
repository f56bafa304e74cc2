/*
 * Streams a downloaded response body into the file described by the held RemoteFileArgs.
 */
package com.zenvitor.pb.android.remote.files;

import com.zenvitor.android.common.rest.response.IStreamReader;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;

import java.io.InputStream;

/**
 * Медиа поток входных данных для записи в файл
 */
final class FileStreamReader implements IStreamReader {
	final RemoteFileArgs args;

	FileStreamReader(RemoteFileArgs args) {
	 	this.args = args;
	}

	@Override
	public void read(InputStream stream, int available) {
		// The available count is not used; the whole stream is handed to writeTo.
		args.writeTo(stream);
	}
}
