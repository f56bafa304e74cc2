/*
 * Holds the server addresses used after connecting (session, mirror, mirror CDN, storage, storage
 * CDN, file upload and ping) plus a storage endpoint number. parse and fromJson read them from
 * JSON, and createDefault fills fixed values. toString writes the same keys back, so a stored copy
 * can be read again with parse. Storage URL builders are made lazily from the stored addresses.
 */
package com.zenvitor.pb.android.help_classes.url;

import com.zenvitor.pb.android.logging.AppLogger;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerEndpoints {
    public static ServerEndpoints parse(String json) throws JSONException {
        return fromJson(new JSONObject(json));
    }

    public static ServerEndpoints fromJson(JSONObject json) {
        // Read once per call; when false, every URL read below is downgraded to http.
        boolean isSecurity = AppConfig.DEFAULT.isSecureConnection();
        ServerEndpoints endpoints = new ServerEndpoints();
        endpoints.sessionServer = readUrl(json, "sessionServer", isSecurity);
        endpoints.mirrorServer = readUrl(json, "mirrorServer", isSecurity);
        endpoints.mirrorCdn = readUrl(json, "mirrorCdn", isSecurity);
        endpoints.storage = readUrl(json, "storage", isSecurity);
        endpoints.storageCdn = readUrl(json, "storageCdn", isSecurity);
        endpoints.fileUploadService = readUrl(json, "fileUploadService", isSecurity);
        endpoints.ping = readUrl(json, "ping", isSecurity);
        // -1 when the key is missing or is not a number.
        endpoints.storageEndpointNumber = json.optInt("storageEndpointNumber", -1);
        return endpoints;
    }

    public static ServerEndpoints createDefault(int endpointNumber, String mirrorServerUrl, String mirrorCdnUrl) {
        ServerEndpoints endpoints = new ServerEndpoints();
        endpoints.mirrorServer = mirrorServerUrl;
        endpoints.storageEndpointNumber = endpointNumber;
        endpoints.mirrorCdn = mirrorCdnUrl;
        endpoints.sessionServer = "https://centralasia.app.example/Session";
        // The storage addresses follow the "server" setting through getServer; the other addresses
        // are fixed.
        endpoints.storage = AppConfig.DEFAULT.getServer("/storage", "https://storage.app.example");
        endpoints.storageCdn = AppConfig.DEFAULT.getServer("/cdn", "https://cdn.app.example");
        endpoints.fileUploadService = "https://centralasia.app.example/File";
        endpoints.ping = "https://www.google.com";
        return endpoints;
    }
    // Without a secure connection the first "https:" is downgraded to "http:".
    private static String readUrl(JSONObject json, String key, boolean security) {
        // optString yields "" for a missing key. Only the first match is replaced, so
        // "https:a/https:" becomes "http:a/https:".
        String url = json.optString(key);
        if (!security)
            url = getHttpsPattern().matcher(url).replaceFirst("http:");
        return url;
    }

    private static Pattern HTTPS_PATTERN;
    private static Pattern getHttpsPattern() {
        // Compiled on first use and reused afterwards.
        if (HTTPS_PATTERN == null)
            HTTPS_PATTERN = Pattern.compile("https:");
        return HTTPS_PATTERN;
    }

    private String mirrorServer;
    public String getMirrorServer() {
        return mirrorServer;
    }

    private String mirrorCdn;

    public String getMirrorCdn() {
        return mirrorCdn;
    }

    private String storage;

    public String getStorage() {
        return storage;
    }

    private String storageCdn;

    public String getStorageCdn() {
        return storageCdn;
    }

    private int storageEndpointNumber;

    public String selectUrl(boolean serverMode) {
        // true selects the mirror CDN, false the mirror server.
        return serverMode ? getMirrorCdn() : getMirrorServer();
    }

    private String sessionServer;
    private String fileUploadService;
    private String ping;
    private UrlBuilder storageBuilder;
    private UrlBuilder storageCdnBuilder;

    public synchronized UrlBuilder getStorageBuilder() {
        // Built from the storage address on first call; the synchronized getter keeps one builder
        // per instance.
        if (storageBuilder == null)
            storageBuilder = new UrlBuilder(getStorage());
        return storageBuilder;
    }

    public synchronized UrlBuilder getStorageCdnBuilder() {
        if (storageCdnBuilder == null)
            storageCdnBuilder = new UrlBuilder(getStorageCdn());
        return storageCdnBuilder;
    }

    @Override
    public String toString() {
        // JSONObject.put removes the key for a null value, so a null field is left out and reads
        // back through fromJson as an empty string.
        JSONObject json = new JSONObject();
        try {
            json.put("sessionServer", sessionServer);
            json.put("mirrorServer", mirrorServer);
            json.put("mirrorCdn", mirrorCdn);
            json.put("storage", storage);
            json.put("storageCdn", storageCdn);
            json.put("fileUploadService", fileUploadService);
            json.put("ping", ping);
            json.put("storageEndpointNumber", storageEndpointNumber);
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return json.toString();
    }
}
