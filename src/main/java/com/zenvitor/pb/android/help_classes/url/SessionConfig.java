/*
 * Stores per-user session settings through the BaseConfig preference store: auth token,
 * registration and token states, a dto value, an environment name, and a capped list of recent
 * GUIDs. The auth methods write through an editor, call apply, and are synchronized on the
 * instance; the others go through the base put helpers. Recent GUIDs are saved as a JSON array
 * string and mirrored in an in-memory set that is loaded on first use.
 */
package com.zenvitor.pb.android.help_classes.url;

import android.content.SharedPreferences;

import com.zenvitor.android.common.help_classes.config.BaseConfig;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UserEntry;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

public class SessionConfig extends BaseConfig {
    public SessionConfig(String userName){
		super(AppHelper.getContext(), userName);
	}
	
	/**
	 * Missing keys read as an empty token and as zero for both states.
	 */
	public synchronized ConfigEntry getAuthState() {
        return new ConfigEntry(getString("authToken", ""),
                getInt("registration", 0),
                getInt("tokenState", 0));
	}

	public synchronized void saveAuthToken(String token){
        SharedPreferences.Editor editor = edit();
        editor.putString("authToken", token);
        editor.apply();
	}

    /**
     * All three keys go into one editor, so they are applied together.
     */
    public synchronized void saveAuthState(String authToken, UserEntry user, int tokenState){
        SharedPreferences.Editor editor = edit();
        editor.putString("authToken", authToken);
        editor.putInt("registration", user.getRegistrationState());
        editor.putInt("tokenState", tokenState);
        editor.apply();
    }

    public synchronized void saveTokenState(int tokenState){
        SharedPreferences.Editor editor = edit();
        editor.putInt("tokenState", tokenState);
        editor.apply();
    }
	
	public void saveDto(int dto) {
		putInt("dto", dto);
	}
	
	public String getEnvironment() {
		return getString("environment", "");
	}
	
	public void setEnvironment(String value) {
		putString("environment", value);
	}
    public JSONArray getRecentGuidsJson() {
        JSONArray jsGUIDs;
        // A stored value that is not a valid JSON array is logged and yields an empty array.
        try { jsGUIDs = new JSONArray(getString("otfGUIDs", "[]"));}
        catch (Exception e) {
            jsGUIDs = new JSONArray();
            AppLogger.logException(e);
        }
        return jsGUIDs;
    }
    private Set<String> recentGuids;
    public Set<String> getRecentGuids() {
        // Loaded only once; later calls return the same set without rereading preferences, so
        // callers holding it see later additions.
        if (recentGuids == null) {
            recentGuids = new LinkedHashSet<>();
            JSONArray jsGUIDs = getRecentGuidsJson();
            for (int i = 0; i < jsGUIDs.length(); i++) {
                try {
                    recentGuids.add(jsGUIDs.getString(i));
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        }
        return recentGuids;
    }
    public Set<String> addRecentGuid(String guid) {
        Set<String> recentGuids = getRecentGuids();
        // A duplicate leaves both the set and storage untouched, and re-adding a GUID does not
        // move it to the end.
        if (recentGuids.add(guid)) {
            // Trims the oldest entries from the front: ten stored plus a new one makes eleven, so
            // the first is removed.
            if (recentGuids.size() > MAX_RECENT_GUIDS) {
                Iterator<String> it = recentGuids.iterator();
                while (recentGuids.size() > MAX_RECENT_GUIDS && it.hasNext()) {
                    it.next();
                    it.remove();
                }
            }
            // Written only when the set changed, in insertion order with the oldest first.
            putString("otfGUIDs", new JSONArray(recentGuids).toString());
        }
        return recentGuids;
    }
    private static final int MAX_RECENT_GUIDS = 10;

    public synchronized void saveRegistration(UserEntry userEntry){
        SharedPreferences.Editor editor = edit();
        editor.putInt("registration", userEntry.getRegistrationState());
        editor.apply();
    }
}
