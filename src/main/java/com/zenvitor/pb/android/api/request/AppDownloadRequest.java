/*
 * Downloads a file from a given URL through RequestDownloadFile, streaming into the supplied
 * reader, and tags the request with app version and application type headers.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestDownloadFile;
import com.zenvitor.android.common.rest.response.IStreamReader;
import com.zenvitor.android.common.rest.response.Response;
import com.zenvitor.pb.android.application.ProgramController;

import java.util.List;

public class AppDownloadRequest extends RequestDownloadFile {
	public AppDownloadRequest(String url, IStreamReader readCallback, int size) {
		super(url, readCallback, size);
	}

	@Override
	public List<NameValuePair> getHeaders() {
		// The base header list is appended to in place, so it must be modifiable; the version name
		// is read again on each call.
		List<NameValuePair> list = super.getHeaders();
		list.add(new BasicNameValuePair("AppVersion", ProgramController.getVersionName()));
		list.add(new BasicNameValuePair("ApplicationType", String.valueOf(32)));
		return list;
	}
	
	protected Response buildResponse(int code, String content) {
		return Response.create(code, content);
	}
	
	@Override
	protected Object parseResponse(int code, String content) {
		return buildResponse(code, content);
	}	
}
