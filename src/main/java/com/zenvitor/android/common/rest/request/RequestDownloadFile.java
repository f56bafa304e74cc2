package com.zenvitor.android.common.rest.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.response.IStreamReader;
import com.zenvitor.android.common.rest.response.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


/**
 * GET of a file: a 2xx body is streamed to the reader, any other reply is read as text; both
 * give a non-null result from parseResponse. Connection and read failures are thrown.
 */
public class RequestDownloadFile {
	private final String url;
	private final IStreamReader reader;
	private final int size;
	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();

	/**
	 * size is handed to the reader when the reply does not state its length.
	 */
	public RequestDownloadFile(String url, IStreamReader reader, int size) {
		this.url = url;
		this.reader = reader;
		this.size = size;
	}

	/**
	 * Extra header sent with the request, such as Range.
	 */
	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/**
	 * A new list holding the added headers, so subclasses append to it.
	 */
	public List<NameValuePair> getHeaders() {
		return new ArrayList<NameValuePair>(headers);
	}

	/**
	 * content is null after a 2xx body went to the reader.
	 */
	protected Object parseResponse(int code, String content) {
		return Response.create(code, content);
	}

	public Object execute() throws IOException {
		// The URL is escaped first, so characters it cannot carry go out percent-encoded.
		HttpURLConnection connection = (HttpURLConnection) new URL(encodeIllegal(url)).openConnection();
		try {
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			for (NameValuePair header : getHeaders())
				connection.addRequestProperty(header.getName(), header.getValue());

			int code = connection.getResponseCode();
			// Only a 2xx body reaches the reader; any other reply is read as text from the error
			// stream.
			if (code >= 200 && code < 300) {
				// -1 when the reply states no length.
				int length = connection.getContentLength();
				InputStream stream = connection.getInputStream();
				try {
					// The stream is closed here even when read throws, so the reader does not
					// close it.
					reader.read(stream, length >= 0 ? length : size);
				} finally {
					stream.close();
				}
				// null content tells parseResponse that the body went to the reader.
				return parseResponse(code, null);
			}

			// getErrorStream is null when the reply has no body; readBytes and bytesToString pass
			// that on as null content.
			return parseResponse(code, Response.bytesToString(RequestJson.readBytes(connection.getErrorStream())));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The URL as a device's HTTP stack sends it: what a URL can't carry (a space, a quote,
	 * non-ASCII) percent-encoded as UTF-8; a % already there stays.
	 */
	private static String encodeIllegal(String url) {
		StringBuilder sent = new StringBuilder();
		// Works on UTF-8 bytes, which are signed, so every non-ASCII byte is negative and caught
		// by b <= ' '; "é" becomes %C3%A9, a space %20. b & 0xff gives the 0-255 value for the hex
		// digits.
		for (byte b : url.getBytes(StandardCharsets.UTF_8))
			if (b <= ' ' || b == 127 || "\"<>\\^`{|}".indexOf(b) >= 0)
				sent.append(String.format("%%%02X", b & 0xff));
			else
				sent.append((char) b);
		return sent.toString();
	}
}
