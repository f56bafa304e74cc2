/*
 * Wraps a language entry for display, producing its locale code, a display name, a translated
 * language name and a flag drawable. Registered views are kept in an icon listener holder whose
 * callback is handed to the remote flag loader. One fixed case, zh-TW shown while simplified
 * Chinese is active, gets a bundled flag and fixed names instead of the generic lookups.
 */
package com.zenvitor.pb.android.media2;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.zenvitor.android.common.controllers.IViewLanguage;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

public class LanguageItem {
    private final IconListenerHolder<IViewLanguage> viewListeners = new IconListenerHolder<IViewLanguage>();
    private LanguageEntry localeSource;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private String fallbackName;
    private boolean showFlag;
    private Integer flagResId;

    public LanguageItem(LanguageEntry entry, String name, boolean full) {
        localeSource = entry;
        fallbackName = name;
        showFlag = full;
    }

    public LanguageItem(LanguageEntry entry, boolean full) {
        localeSource = entry;
        showFlag = full;
    }

    public void registerView(IViewLanguage view) {
        viewListeners.addListener(view);
    }

    public void unregisterView(IViewLanguage view) {
        viewListeners.removeListener(view);
    }

    public BitmapDrawable getFlagDrawable() {
        // Resolution order: a non-null flagResId wins; otherwise zh-TW under simplified Chinese
        // uses the bundled Taiwan flag; otherwise the bitmap is requested from ServerRegistry by
        // display name, passing the callback taken from the registered-view holder.
        return flagResId != null ? new BitmapDrawable(AppHelper.getContext().getResources(), ImageHelper.getBitmap(flagResId)) : getLocaleCode().equals("zh-TW") && AppLanguageHelper.isSimplifiedChinese() ? new BitmapDrawable(AppHelper.getContext().getResources(), ImageHelper.getBitmap(R.drawable.ic_flag_taiwan)) : ServerRegistry.loadBitmap(getDisplayName(), viewListeners.getIconCallback());
    }

    public String getLocaleCode() {
        String shortName;
        // Any exception from the entry, including a null localeSource, is logged and turned into
        // an empty code, so callers get a value instead of an exception.
        try {
            shortName = localeSource.getShortName();
        } catch (Exception e) {
            AppLogger.logException(e);
            shortName = "";
        }
        return shortName;
    }

    public String getDisplayName() {
        // Example: code "de" gives "de"; an empty code with fallback "German" gives "German"; both
        // empty or null gives "".
        return !TextUtils.isEmpty(getLocaleCode()) ? getLocaleCode() : !TextUtils.isEmpty(fallbackName) ? fallbackName : "";
    }

    public LanguageEntry getLocaleSource() {
        return localeSource;
    }

    public String getLanguageName() {
        // The fixed Chinese labels apply only when the code is zh-TW and both Chinese checks pass,
        // and showFlag picks between the two; any other case is translated into the current app
        // language, again passing showFlag.
        return getLocaleCode().equals("zh-TW") && AppLanguageHelper.isSimplifiedChinese() && AppLanguageHelper.isChineseLanguage() ? showFlag ? "中文（华语）" : "中文（繁体）" : AppLanguageHelper.getTranslatedText(localeSource, AppLanguageHelper.getLanguageCode(), showFlag);
    }
}
