/*
 * Collects login fields into the inherited JSON body through chained setters and posts it to the
 * PB sign-in path, reading the reply as an AccountResponse. The constructor stamps device as 1
 * before any setter runs, and each setter writes one key, so the body holds device plus whichever
 * fields were set. Headers are the base ones plus an Authorization entry with an empty value.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.response.AccountResponse;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * POSTs login fields as JSON to the PB sign-in path and reads an AccountResponse.
 */
public class LoginRequest extends DeviceIdPostRequest<AccountResponse> implements ApiRequest{
    private final UrlsConfig config;

    public LoginRequest(UrlsConfig config) {
        this.config = config;

        putInt("device", 1);
    }

    public LoginRequest setLogin(String login) {
        putString("login", login);
        return this;
    }

    public LoginRequest setPassword(String password) {
        putString("password", password);
        return this;
    }

    public LoginRequest setAuthorization(String authorization) {
        putString("authorization", authorization);
        return this;
    }

    public LoginRequest setUserId(String userId) {
        putString("userId", userId);
        return this;
    }

    /**
     * JSON write failures are logged and swallowed, so setters never throw and still return this;
     * the key is then left as it was.
     */
    private void putString(String name, String value) {
        try {
            jsonBody.put(name, value);
        } catch (JSONException e) {
            AppLogger.logException(e);
        }
    }

    private void putInt(String name, int value) {
        try {
            jsonBody.put(name, value);
        } catch (JSONException e) {
            AppLogger.logException(e);
        }
    }

    protected AccountResponse buildResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
        return AccountResponse.parse(code, headers, body);
    }

    @Override
    protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws JSONException {
        return buildResponse(code, headers, body);
    }

    protected AccountResponse buildResponse(int code, String content) {
        return new AccountResponse(code, content);
    }

    @Override
    protected Object parseResponse(int code, String content) {
        return buildResponse(code, content);
    }

    /**
     * Both parseResponse overloads produce an AccountResponse, so the cast holds for any result
     * they stored.
     */
    @Override
    public AccountResponse getResponse() {
        return (AccountResponse) super.getResult();
    }

    @Override
    public String getUrl() {
        return config.getPbSigninPath();
    }

    @Override
    protected List<NameValuePair> getParameters() {
        // Returns null: every login field travels in the JSON body, not as parameters.
        return null;
    }

    @Override
    public List<NameValuePair> getHeaders() {
        List<NameValuePair> list = super.getHeaders();
        // Authorization is always sent here, with an empty string value, whatever the session
        // state.
        list.add(new BasicNameValuePair("Authorization", ""));
        return list;
    }

}
