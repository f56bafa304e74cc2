/*
 * Persists app-wide settings through BaseConfig under the name "App.config"; only the DEFAULT
 * instance is created here. Getters and setters map each setting to a key with a fallback value,
 * and three settings stores are built lazily and then kept. The session store is rebuilt for
 * whichever user ID is set. The "server" setting feeds getServer, which ServerEndpoints and
 * UrlsConfig use to pick addresses, and applyServer copies its results into static library fields
 * whenever the instance is built or the setting changes.
 */
package com.zenvitor.pb.android.help_classes.url;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.help_classes.config.BaseConfig;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.rest.request.RequestMyLocation;
import com.zenvitor.android.common.tasks.ping.InternetEndpointWrapper;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.content.ContentInfo;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.DeveloperSettings;
import com.zenvitor.pb.android.help_classes.CommonSettings;
import com.zenvitor.pb.android.help_classes.UserSettings;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UserEntry;

public class AppConfig extends BaseConfig {
    /**
     * Building DEFAULT runs applyServer, so the library addresses are set as soon as this class
     * initializes.
     */
    public static final AppConfig DEFAULT = new AppConfig("App.config");
    /**
     * getServer compares the stored setting with this value; while they match, the setting counts
     * as not overridden.
     */
    public static final String SERVER = "https://centralasia.app.example";

    private AppConfig(String name) {
        super(AppHelper.getContext(), name);
        applyServer();
    }

    private UserSettings sessionStore;

    /**
     * Built once for the user ID stored at the first call and then loaded; setUserId drops it, so
     * the next call builds one for the new user.
     */
    public synchronized UserSettings getSessionStore() {
        if (sessionStore == null) {
            sessionStore = new UserSettings(DEFAULT.getUserId());
            sessionStore.load();
        }
        return sessionStore;
    }

    /**
     * Clears the field on DEFAULT, the only instance this class creates.
     */
    private synchronized void clearSessionStore() {
        AppConfig.DEFAULT.sessionStore = null;
    }

    private DeveloperSettings contactStore;
    /**
     * Built and loaded on first call like the session store, but never dropped; getDeviceStore
     * follows the same pattern.
     */
    public synchronized DeveloperSettings getContactStore() {
        if (contactStore == null) {
            contactStore = new DeveloperSettings();
            contactStore.load();
        }
        return contactStore;
    }

    private CommonSettings deviceStore;
    public synchronized CommonSettings getDeviceStore() {
        if (deviceStore == null) {
            deviceStore = new CommonSettings();
            deviceStore.load();
        }
        return deviceStore;
    }

    public String getUserId() {
        return getString("userId", "");
    }

    public void setUserId(String userId) {
        putString("userId", userId);
        clearSessionStore();
    }

    public EBuildType getBuildType() {
        // Stored as an enum; when unset, the result is LIVE.
        return getEnum("build", EBuildType.class, EBuildType.LIVE.ordinal());
    }

    public void setBuildType(EBuildType buildType) {
        putEnum("build", buildType);
    }

    public boolean isGetStartedComplete() {
        return getBoolean("getStartedComplete", true);
    }

    public void setGetStartedComplete(boolean value) {
        putBoolean("getStartedComplete", value);
    }

    /**
     * Defaults to true; ServerEndpoints and UrlsConfig read it to choose between https and http
     * addresses.
     */
    public boolean isSecureConnection() {
        return getBoolean("secureConnection", true);
    }

    /**
     * The "server" setting (README: stand-in server) at path, or the address the code names while
     * the setting keeps its default, SERVER; central, chat, storage, CDN, country lookup and
     * reachability addresses come from it.
     */
    public String getServer(String path, String named) {
        String server = getString("server", SERVER);
        // Example: with the setting stored as "X", getServer("/cdn", ...) returns "X/cdn"; with it
        // unset, named comes back unchanged. UrlsConfig passes null as named to learn whether an
        // override exists.
        return SERVER.equals(server) ? named : server + path;
    }

    public void setServer(String value) {
        // Stores the value first, so applyServer reads the new setting.
        putString("server", value);
        applyServer();
    }

    /**
     * The library's own requests (country lookup, reachability) are given the setting's addresses.
     */
    private void applyServer() {
        RequestMyLocation.url = getServer("/json", "http://ip-api.example/json");
        InternetEndpointWrapper.GOOGLE = new InternetEndpointWrapper(getServer("", "https://www.google.com"));
        InternetEndpointWrapper.BAIDU = new InternetEndpointWrapper(getServer("", "http://baidu.com"));
    }

    public String getPriorityEmail() {
        // An empty stored value falls back to the device's primary email, which is returned but
        // not saved.
        String email = getString("priorityEmail", "");
        if (TextUtils.isEmpty(email))
            email = My.Device.getPrimaryEmail();
        return email;
    }

    public void setPriorityEmail(String value) {
        putString("priorityEmail", value);
    }

    public String getLastUserId() {
        return getString("lastUserId", "");
    }

    public void setLastUserId(String value) {
        putString("lastUserId", value);
    }

    public String getCou() {
        return getString("cou", "");
    }

    public void setCou(String value) {
        putString("cou", value);
    }

    private String conMark;

    public String getConMark() {
        // Read from storage once and then kept in memory; setConMark updates both.
        if (conMark == null) {
            conMark = getString("conMark", "");
        }
        return conMark;
    }

    public void setConMark(String value) {
        conMark = value;
        putString("conMark", conMark);
    }

    public String getCentralEndpoint() {
        return getString("centralEndpoint", "");
    }

    public String getChatEndpoint() {
        return getString("chatEndpoint", "");
    }

    public void setEndpoints(String server, String chatServer) {
        // Both keys go through one editor and one commit, so they are written together.
        SharedPreferences.Editor editor = edit();
        editor.putString("centralEndpoint", server);
        editor.putString("chatEndpoint", chatServer);
        editor.commit();
    }

    public String getMaintenance() {
        return getString("maintenance", (String) null);
    }

    public void setMaintenance(String maintenance) {
        putString("maintenance", maintenance);
    }

    public int getInstallationProtocol() {
        return getInt("installation_protocol", 0);
    }

    public void setInstallationProtocol(int value) {
        putInt("installation_protocol", value);
    }

    public int getCdnRevPhr() {
        return getInt("cdnrevphr", 7);
    }

    public int getCdnRevPhrF() {
        return getInt("cdnrevphrf", 7);
    }

    public String getPbLanguage() {
        // On first use, picks the preferred translation language, swaps it for the default
        // language if the app core does not support that locale, and saves the choice so later
        // calls read it directly.
        String value = getString("pbLanguage", "");
        if (TextUtils.isEmpty(value)) {
            value = AppLanguageHelper.getPreferredTranslationLanguage();
            ContentInfo appSession = AppSession.getAppCore();
            if (!appSession.isLocaleSupported(value))
                value = AppLanguageHelper.getDefaultLanguage();
            setPbLanguage(value);
        }
        return value;
    }

    public void setPbLanguage(String value) {
        putString("pbLanguage", value);
    }

    public String getAppLanguage() {
        // An unset value is filled from the system language and saved.
        String value = getString("appLanguage", "");
        if (TextUtils.isEmpty(value)) {
            value = AppLanguageHelper.getSystemLanguage();
            setAppLanguage(value);
        }
        return value;
    }

    public void setAppLanguage(String value) {
        putString("appLanguage", value);
    }

    public void setSessionInfo(UserEntry user) {
        // Stored as the user's string form; getSessionInfo parses it back with the UserEntry
        // string constructor.
        putString("sp", user.toString());
    }

    public UserEntry getSessionInfo() {
        // Returns null when nothing is stored or when parsing throws; the exception is logged.
        try {
            String userData = getString("sp", "");
            if (!TextUtils.isEmpty(userData))
                return new UserEntry(userData);
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return null;
    }

}
