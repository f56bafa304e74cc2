/*
 * Holds app-wide preferences in the "settings.common" config. Each setter updates its field and
 * writes it straight through, while load() fills all four fields from storage with defaults. Call
 * load() before the getters, or they return null or zero.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.config.BaseConfig;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityScreen;

import java.util.Date;

public class CommonSettings extends BaseConfig {

    private String appVersion;
    private Date closeBannerDate;
    private int closeBannerCount;
    private ActivityScreen lastSelectedTab;

    public CommonSettings() {
        super(AppHelper.getContext(), "settings.common");
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        putString("appVersionContent", this.appVersion);
    }

    public int getCloseBannerCount() {
        return closeBannerCount;
    }

    public void setCloseBannerCount(int closeBannerCount) {
        this.closeBannerCount = closeBannerCount;
        putInt("closeBannerCount", this.closeBannerCount);
    }

    public ActivityScreen getLastSelectedTab() {
        return lastSelectedTab;
    }

    public void setLastSelectedTab(ActivityScreen lastSelectedTab) {
        this.lastSelectedTab = lastSelectedTab;
        // The tab must not be null, because its numeric code is what gets stored.
        putInt("lastSelectedContentTab", this.lastSelectedTab.code);
    }

    public void load() {
        closeBannerDate = DateHelper.parseIsoDate(getString("closeBannerDate", ""));
        closeBannerCount = getInt("closeBannerCount", 0);
        appVersion = getString("appVersionContent", "");
        try {
            // A stored code that fromCode rejects is logged, and the check below still supplies a
            // tab.
            lastSelectedTab = ActivityScreen.fromCode(getInt("lastSelectedContentTab", ActivityContent.getDefaultTab().code));
        } catch (Exception e) {
            LogWriter.logException(e);
        }
        // Only main tabs are restored: a stored code for a non-main screen, or no code at all,
        // falls back to the default tab.
        if (lastSelectedTab == null || !ActivityContent.isMainTab(lastSelectedTab)) {
            lastSelectedTab = ActivityContent.getDefaultTab();
        }
    }
}
