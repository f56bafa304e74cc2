/*
 * Serves a product package from the local downloads folder instead of the network. The constructor
 * resolves the file from the request arguments, isAvailable reports whether that file exists, and
 * readStream hands the opened stream, moved past the resume offset, to the reader.
 */
package com.zenvitor.pb.android.install;

import com.zenvitor.android.common.installation.IFileRequest;
import com.zenvitor.android.common.installation.IFileRequestArgs;
import com.zenvitor.android.common.rest.response.IStreamReader;
import com.zenvitor.pb.android.help_classes.AppDirectories;
import com.zenvitor.pb.android.logging.AppLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.io.FilenameUtils;

public class LocalFileRequest implements IFileRequest{
	private final IFileRequestArgs args;
	private File file;
	
	public LocalFileRequest(final IFileRequestArgs args) {
		this.args = args;
		String decodefile = decodeFileName(args);
		if (decodefile != null)
			file = new File(AppDirectories.getDownloadsFolder(), decodefile);
	}
	
	/**
	 * URL-decodes the relative URL as UTF-8 and keeps only its last name, so any directory parts
	 * are dropped; on a decoding error it returns null, the file stays unset and isAvailable is
	 * false.
	 */
	private static String decodeFileName(final IFileRequestArgs daArgs) {
		String decodefile = null;
		try {
			String res = URLDecoder.decode(daArgs.getRelativeFileUrl(), "utf-8");
			decodefile = FilenameUtils.getName(res);
		} catch (UnsupportedEncodingException e) {
			AppLogger.logException(e);
		}
		return decodefile;
	}
	
	@Override
	public void readStream(final IStreamReader reader) throws IOException {
		BufferedInputStream inputStream = null;
		try {
			inputStream = new BufferedInputStream(new FileInputStream(file));              
			int resumeOffset = args.getResumeOffset();
			if (resumeOffset > 0)
		    	inputStream.skip(resumeOffset);
			// The length passed is the whole file size, not the bytes left after the skip.
			reader.read(inputStream, (int)file.length());
		} finally {
			if (inputStream != null){
			 	try {inputStream.close();}catch (Exception e){}
			}
		}
	}
	
	public boolean isAvailable() {
		return file != null && file.exists();
	}

}
