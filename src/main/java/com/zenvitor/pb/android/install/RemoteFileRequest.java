/*
 * Downloads the product package over HTTP from a URL built from its relative path and passes the
 * response to the reader; when resuming, it asks only for the bytes from the resume offset onward.
 */
package com.zenvitor.pb.android.install;

import com.zenvitor.android.common.installation.IFileRequest;
import com.zenvitor.android.common.installation.IFileRequestArgs;
import com.zenvitor.android.common.rest.response.IStreamReader;
import com.zenvitor.pb.android.api.request.AppDownloadRequest;
import com.zenvitor.pb.android.help_classes.url.UrlBuilder;

import java.io.IOException;

public class RemoteFileRequest implements IFileRequest {
	private final IFileRequestArgs args;
	
	public RemoteFileRequest(final IFileRequestArgs args) {
		this.args = args;
	}
	
	@Override
	public void readStream(final IStreamReader reader) throws IOException {
		String relativeFilePath = args.getRelativeFileUrl();
		String url = UrlBuilder.getPathUrlDefault(relativeFilePath);
		AppDownloadRequest dar = new AppDownloadRequest(url, reader, 0);
		int resumeOffset = args.getResumeOffset();
		// Only resumed requests send the stored file token, a Range header such as bytes=1160- for
		// offset 1160 (open-ended to the end of the file) and a fixed version header; an offset of
		// 0 fetches the whole file without them.
		if (resumeOffset > 0) {
			dar.addHeader("FileToken", args.getFileToken());
			dar.addHeader("Range", "bytes=" + resumeOffset + "-");
			dar.addHeader("x-ms-version", "2011-08-18");
		}
		dar.execute();
	}
}
