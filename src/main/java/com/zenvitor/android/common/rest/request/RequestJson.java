package com.zenvitor.android.common.rest.request;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.response.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;

/**
 * HTTP request sent over HttpURLConnection: the URL plus a query string from getParameters, the
 * headers of getHeaders and getBodyText as a UTF-8 body. A 2xx reply goes to
 * parseResponse(code, headers, body), any other reply to parseResponse(code, text of the error
 * body).
 */
public abstract class RequestJson<T> {
	/**
	 * Together with executed this tells a null result from a request that has not run.
	 */
	private Object result;
	private boolean executed;

	public abstract String getUrl();

	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}

	/**
	 * Query parameters; null or empty sends no query string.
	 */
	protected List<NameValuePair> getParameters() {
		return null;
	}

	/**
	 * A new list on each call, so subclasses append their headers to it.
	 */
	public List<NameValuePair> getHeaders() {
		return new ArrayList<NameValuePair>();
	}

	/**
	 * Text sent as the request body, encoded as UTF-8; null sends none.
	 */
	protected String getBodyText() throws UnsupportedEncodingException {
		return null;
	}

	/**
	 * Asks for JSON and declares a JSON body; subclasses may replace this setup.
	 */
	protected void configureConnection(HttpURLConnection connection) {
		connection.setRequestProperty("Accept", "application/json");
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
	}

	/**
	 * Context for https connections; null keeps the default.
	 */
	protected SSLContext getSslContext() {
		return null;
	}

	/**
	 * In milliseconds.
	 */
	protected int getConnectTimeout() {
		return 30000;
	}

	/**
	 * In milliseconds.
	 */
	protected int getReadTimeout() {
		return 30000;
	}

	/**
	 * When true, a cached reply up to getCacheTimeout milliseconds old is accepted.
	 */
	protected boolean hasCacheTimeout() {
		return false;
	}

	/**
	 * How long a cached reply stays usable, in milliseconds (the caller's cache timeout).
	 */
	protected int getCacheTimeout() {
		return 0;
	}

	/**
	 * Parses a 2xx reply; by default it is handed on as text.
	 */
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException, UnsupportedEncodingException {
		return parseResponse(code, Response.bytesToString(body));
	}

	/**
	 * Parses a reply from its text, which is null when there was no body.
	 */
	protected Object parseResponse(int code, String content) {
		return Response.create(code, content);
	}

	/**
	 * Sends the request and returns the parsed reply, or null when sending or parsing failed (the
	 * exception is logged).
	 */
	public Object execute() {
		// Stays null when anything below throws, so a failure returns null.
		Object parsed = null;
		HttpURLConnection connection = null;
		try {
			connection = openConnection();
			int code = connection.getResponseCode();
			// 2xx replies get headers and raw bytes; others get the error body as text, which is
			// null when there is none.
			if (code >= 200 && code < 300)
				parsed = parseResponse(code, connection.getHeaderFields(), readBytes(connection.getInputStream()));
			else
				parsed = parseResponse(code, Response.bytesToString(readBytes(connection.getErrorStream())));
		} catch (Exception e) {
			LogWriter.logException(e);
		} finally {
			// Null when openConnection threw before returning.
			if (connection != null)
				connection.disconnect();
		}
		// Set even after a failure, so getResult returns the null result without sending again.
		result = parsed;
		executed = true;
		return parsed;
	}

	/**
	 * The result of execute, which is run first if it has not been yet.
	 */
	public Object getResult() {
		if (!executed)
			execute();
		return result;
	}

	@SuppressWarnings("unchecked")
	public T getResponse() {
		// Unchecked: the text overload can return a plain Response, so a wrong type fails only
		// where the caller uses T.
		return (T) getResult();
	}

	private HttpURLConnection openConnection() throws IOException {
		String url = getUrl();
		String query = encodeParameters(getParameters());
		if (query.length() > 0)
			url += (url.contains("?") ? "&" : "?") + query;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		SSLContext sslContext = getSslContext();
		// Only an https connection takes the socket factory; for http the context is ignored.
		if (sslContext != null && connection instanceof HttpsURLConnection)
			((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
		connection.setConnectTimeout(getConnectTimeout());
		connection.setReadTimeout(getReadTimeout());
		connection.setRequestMethod(getMethod().name());
		configureConnection(connection);
		// max-age is in whole seconds: 90500 ms gives max-age=90, and under 1000 ms gives 0.
		// Without a timeout the cache is turned off.
		if (hasCacheTimeout())
			connection.setRequestProperty("Cache-Control", "max-age=" + getCacheTimeout() / 1000);
		else
			connection.setUseCaches(false);
		// Added rather than set, so a header already set by configureConnection gets a second
		// value.
		for (NameValuePair header : getHeaders())
			connection.addRequestProperty(header.getName(), header.getValue());

		// The body is written last, because opening the output stream connects and request
		// properties cannot change after that.
		String text = getBodyText();
		if (text != null) {
			byte[] body = text.getBytes("utf-8");
			// Must come before getOutputStream.
			connection.setDoOutput(true);
			OutputStream stream = connection.getOutputStream();
			try {
				stream.write(body);
			} finally {
				stream.close();
			}
		}
		return connection;
	}

	/**
	 * Reads a whole stream and closes it; a null stream gives null.
	 */
	static byte[] readBytes(InputStream stream) throws IOException {
		// An error reply without a body gives a null stream.
		if (stream == null)
			return null;
		try {
			return IOUtils.toByteArray(stream);
		} finally {
			stream.close();
		}
	}

	/**
	 * name=value pairs joined by "&", UTF-8 URL-encoded; a null value is sent empty.
	 */
	static String encodeParameters(List<NameValuePair> parameters) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		// null gives an empty string, so openConnection adds no query.
		if (parameters == null)
			return "";
		for (NameValuePair parameter : parameters) {
			if (builder.length() > 0)
				builder.append('&');
			// Form encoding: name q with value "a b&c" gives "q=a+b%26c".
			builder.append(URLEncoder.encode(parameter.getName(), "utf-8")).append('=');
			// A null value still sends "name=".
			if (parameter.getValue() != null)
				builder.append(URLEncoder.encode(parameter.getValue(), "utf-8"));
		}
		return builder.toString();
	}
}
