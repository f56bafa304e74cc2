/*
 * Builds absolute urls for stored files and user avatars on the session environment's storage or
 * storage CDN host. Paths are lowercased and set onto the host url, and avatar urls get a size
 * suffix before the extension. When the environment cannot be read, the builders return an empty
 * string instead of throwing.
 */
package com.zenvitor.pb.android.help_classes.url;

import android.net.Uri;
import android.text.TextUtils;

import com.zenvitor.android.common.authorize.EnvironmentException;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.help_classes.config.IUrl;
import com.zenvitor.android.common.help_classes.config.UrlsHolder;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

public class UrlBuilder extends UrlsHolder {
	@IUrl("")
	private String url;

    public UrlBuilder(String url) {
        applyBaseUrl(this, url);
    }

    public static String getPathUrl(String url, boolean storage) {
        // Adds a leading slash to non-empty input, so "img/a.png" becomes "/img/a.png"; empty
        // input passes through and gives an empty result.
        return buildPathUrl(StringHelper.isEmpty(url) ? url : String.format("/%s", url), storage);
    }

	public String getUrl() {
		return url;
	}

    public static String getPathUrlDefault(String url){ return buildPathUrl(url, false); }

    public static String buildPathUrl(String url, boolean storage) {
        if (StringHelper.isEmpty(url))
            return "";
        UrlBuilder envUrl = getEnvironmentUrl(storage);
        if (envUrl == null)
            return "";
        // path() replaces any path in the base url, and the whole path is lowercased: a base with
        // path "/x" and input "/Img/A.png" ends with path "/img/a.png".
        return Uri.parse(envUrl.getUrl()).buildUpon().path(url.toLowerCase()).build().toString();
    }

    private static UrlBuilder getEnvironmentUrl(boolean storage) {
        ServerEndpoints envUrl = null;
        try {
            // An environment error is logged and then handled the same as a missing config.
            envUrl = AppSession.getConfig();
        } catch (EnvironmentException e) {
            AppLogger.logException(e);
        }
        if (envUrl == null)
            return null;
        // true selects the storage builder, false the storage CDN builder.
        return storage ? envUrl.getStorageBuilder() : envUrl.getStorageCdnBuilder();
    }

    /**
     * Size code 4 maps to the "_avatar200" suffix.
     */
    public static String getAvatar200Url(String originalUrl){ return buildAvatarUrl(originalUrl, 4); }
    private static String buildAvatarUrl(String originalUrl, int size) {
        if (TextUtils.isEmpty(originalUrl))
            return "";
        if (size > 0) {
            String suffix = getAvatarSuffix(size);
            if (!TextUtils.isEmpty(suffix)){
                // Suffixed avatars use the storage host. A missing environment fails inside the
                // try below and returns an empty string.
                UrlBuilder envUrl = getEnvironmentUrl(true);
                String path = new File(originalUrl).getParent();
                String name = FilenameUtils.getBaseName(originalUrl);
                String ext = FilenameUtils.getExtension(originalUrl);
                if (!StringHelper.isEmpty(ext)) {
                    ext = "." + ext;
                }
                try {
                    // Only the file name part is lowercased: "/u/1/Pic.JPG" keeps path "/u/1" and
                    // appends "pic_avatar200.jpg".
                    return Uri.parse(envUrl.getUrl()).buildUpon().path(path).appendPath((name + suffix + ext).toLowerCase()).build().toString();
                }catch (Exception e){
                    AppLogger.logException(e);
                }
                return"";
            }
        }
        // Sizes without a suffix, including 0, return the unchanged path on the storage CDN.
        return getPathUrlDefault(originalUrl);
    }
    private static String getAvatarSuffix(int size){
        String suffix = "";
        // Codes other than 4, 8 and 16 give an empty suffix.
        switch (size){
            case 4:
                suffix = "_avatar200";
                break;
            case 8:
                suffix = "_avatar400";
                break;
            case 16:
                suffix = "_avatar600";
                break;
        }
        return suffix;
    }
    /**
     * Passes originalUrl on unchanged, without the leading slash that getPathUrl would add.
     */
    public static String getOriginalAvatarUrl(String originalUrl) { return buildAvatarUrl(originalUrl, 0); }
}
