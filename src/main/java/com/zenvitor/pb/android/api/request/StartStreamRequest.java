/*
 * Builds the JSON body for a chat-server startstream call: the constructor stamps the current time
 * under dt, and each setter adds one short-keyed field, so the body holds dt plus whatever was
 * set. The POST goes to the ChatEndpoints URL with a method=startstream query parameter, uses the
 * SSL context from SslHelper and long connect and read timeouts, and parses the reply as a
 * DataResponse. Setters pass JSONException on to the caller instead of handling it.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestPost;
import com.zenvitor.pb.android.api.response.DataResponse;
import com.zenvitor.pb.android.help_classes.url.ChatEndpoints;
import com.zenvitor.pb.android.servers.SslHelper;
import com.zenvitor.pb.android.servers.dates.DateFormats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;

public class StartStreamRequest extends RequestPost<DataResponse> {
	private final ChatEndpoints config;

	public StartStreamRequest(ChatEndpoints config) throws JSONException {
		this.config = config;
		// The timestamp is taken when the object is built, not when it is sent, so a request built
		// early carries an older time.
		jsonBody.put("dt", DateFormats.formatNow());
	}

	/**
	 * Setters return nothing, so unlike LoginRequest they cannot be chained.
	 */
	public void setDeviceId(String deviceId) throws JSONException {
		jsonBody.put("did", deviceId);
	}

	public void setDeviceType(int deviceType) throws JSONException {
		jsonBody.put("dtp", deviceType);
	}

	public void setDeviceName(String deviceName) throws JSONException {
		jsonBody.put("dn", deviceName);
	}

	public void setDeviceOs(int deviceOs) throws JSONException {
		jsonBody.put("dos", deviceOs);
	}

	public void setDeviceVersion(String deviceVersion) throws JSONException {
		jsonBody.put("dver", deviceVersion);
	}

	public void setSessionFlag(int sessionFlag) throws JSONException {
		jsonBody.put("sf", sessionFlag);
	}

	public void setUserId(String userId) throws JSONException {
		jsonBody.put("uid", userId);
	}

	public void setTimeZone(int timeZone) throws JSONException {
		jsonBody.put("tz", timeZone);
	}

	public void setAccessToken(String accessToken) throws JSONException {
		jsonBody.put("at", accessToken);
	}

	public void setDeviceCode(int deviceCode) throws JSONException {
		jsonBody.put("dev", deviceCode);
	}

	public void setOrigin(String origin) throws JSONException {
		jsonBody.put("o", origin);
	}

	public void setAppVersion(String appVersion) throws JSONException {
		jsonBody.put("ver", appVersion);
	}

	public void setLanguage(String language) throws JSONException {
		jsonBody.put("lng", language);
	}

	public void setCountry(String country) throws JSONException {
		jsonBody.put("cou", country);
	}

	/**
	 * The collection is wrapped as a JSON array under otfg; its iteration order sets the array
	 * order.
	 */
	public void setOtherFlags(Collection<String> flags) throws JSONException {
		jsonBody.put("otfg", new JSONArray(flags));
	}
	
	protected DataResponse buildResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return DataResponse.parse(code, headers, body);
	}
	
	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
		return buildResponse(code, headers, body);
	}
	
	@Override
	public String getUrl() {
		return config.getUrl();
	}

	@Override
	protected List<NameValuePair> getParameters() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("method", "startstream"));
		return p;
	}
	
	/**
	 * Overrides the base class so connections use the context SslHelper returns.
	 */
	@Override
	protected SSLContext getSslContext() {
		return SslHelper.getSslContext();
	}
	
	@Override
	protected int getConnectTimeout() {
		// Connect timeout is 180000, the same value getReadTimeout returns.
		return 180000;
	}
	
	@Override
	protected int getReadTimeout() {
		return 180000;
	}
}
