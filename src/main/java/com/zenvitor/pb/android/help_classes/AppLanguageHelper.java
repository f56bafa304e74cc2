/*
 * Keeps track of the app's interface language and maps locales and translation data onto the
 * language codes the app supports. A fixed table of codes is filtered into a cached available set,
 * rebuilt whenever developer mode changes. The current code and its Locale live in static fields
 * and are resolved lazily: restoreLanguage reads the saved setting from AppConfig, falls back to
 * the system language, and applyLanguage saves the choice and pushes the locale to the program
 * controller. Other helpers pick a translation server language, resolve translated text through a
 * fallback chain, and drop users with repeated locales.
 */
package com.zenvitor.pb.android.help_classes;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvitor.android.common.help_classes.LanguageHelper;
import com.zenvitor.android.common.help_classes.LanguageHelper.ELanguagePermission;
import com.zenvitor.android.common.servers.web.entities.JLanguageTranslation;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppLanguageHelper extends LanguageHelper {

    /**
     * Null or empty means no language is resolved yet; getLanguageCode then calls restoreLanguage
     * before returning it.
     */
    private static String currentLanguage;
    /**
     * Derived from currentLanguage; applyLanguage clears it on every change so getLocale rebuilds
     * it from the new code.
     */
    private static Locale currentLocale;
    /**
     * Cached result of getAvailableLanguages; it is rebuilt whenever the developer mode flag
     * differs from the developerMode snapshot below.
     */
    private static Set<String> availableLanguages;
    private static boolean developerMode;

    static {
        developerMode = AppConfig.DEFAULT.getContactStore().isDeveloperMode();
    }

    /**
     * A LinkedHashMap keeps the codes in insertion order. Every entry here has permission NONE, so
     * all fifteen codes end up in the available set whatever the developer mode.
     */
    private static final Map<String, LanguageEntry> languageMap = new LinkedHashMap<String, LanguageEntry>() {{
        put("en", new LanguageEntry("en", ELanguagePermission.NONE, true));
        put("de", new LanguageEntry("de", ELanguagePermission.NONE, true));
        put("es", new LanguageEntry("es", ELanguagePermission.NONE, true));
        put("fr", new LanguageEntry("fr", ELanguagePermission.NONE, true));
        put("it", new LanguageEntry("it", ELanguagePermission.NONE, true));
        put("ja", new LanguageEntry("ja", ELanguagePermission.NONE, true));
        put("ko", new LanguageEntry("ko", ELanguagePermission.NONE, false));
        put("nl", new LanguageEntry("nl", ELanguagePermission.NONE, true));
        put("pt", new LanguageEntry("pt", ELanguagePermission.NONE, true));
        put("ru", new LanguageEntry("ru", ELanguagePermission.NONE, true));
        put("th", new LanguageEntry("th", ELanguagePermission.NONE, true));
        put("tr", new LanguageEntry("tr", ELanguagePermission.NONE, true));
        put("vi", new LanguageEntry("vi", ELanguagePermission.NONE, true));
        put("zh-CN", new LanguageEntry("zh-CN", ELanguagePermission.NONE, false));
        put("zh-TW", new LanguageEntry("zh-TW", ELanguagePermission.NONE, false));
    }};

    /**
     * Returns the shared cached set rather than a copy. Entries with permission NONE are always
     * added, DEVELOPER_MODE entries only while developer mode is on, and any other permission
     * value is left out.
     */
    public static Set<String> getAvailableLanguages() {
        if (AppLanguageHelper.availableLanguages == null || developerMode != AppConfig.DEFAULT.getContactStore().isDeveloperMode()) {
            developerMode = AppConfig.DEFAULT.getContactStore().isDeveloperMode();
            AppLanguageHelper.availableLanguages = new HashSet<String>();
            for (LanguageEntry le : languageMap.values()) {
                switch (le.getPermission()) {
                    case NONE:
                        AppLanguageHelper.availableLanguages.add(le.getName());
                        break;
                    case DEVELOPER_MODE:
                        if (developerMode)
                            AppLanguageHelper.availableLanguages.add(le.getName());
                        break;
                }
            }
        }
        return AppLanguageHelper.availableLanguages;
    }

    /**
     * Gets the system language
     *
     * @return String language code, or the fallback language if it is not available
     */
    public static String getSystemLanguage() {
        // The Chinese locale sets and the Cyrillic language set are inherited from LanguageHelper.
        // Both Chinese variants are checked against the full locale, while the Cyrillic check and
        // the plain case use only the language part; for example, a pt_BR locale yields "pt".
        Locale lc = Locale.getDefault();

        String language = "";
        if (simplifiedChineseLocales.contains(lc))
            language = "zh-CN";
        else if (traditionalChineseLocales.contains(lc))
            language = "zh-TW";
        else if (cyrillicLanguages.contains(lc.getLanguage()))
            language = "ru";
        else
            language = lc.getLanguage();

        // A code that is not in the table, or is filtered out by permission, is replaced by the
        // fallback language instead of being returned.
        if (!getAvailableLanguages().contains(language))
            return getFallbackLanguage();

        return language;
    }

    public static Locale getLocale() {
        if (currentLocale == null)
            currentLocale = toLocale(getLanguageCode());
        return currentLocale;
    }

    /**
     * Looks up the table entry for the current code, which resolves the language first if it has
     * not been resolved yet.
     */
    public static LanguageEntry getLanguageInfo() {
        return languageMap.get(getLanguageCode());
    }

    public static String getLanguageCode() {
        if (TextUtils.isEmpty(currentLanguage))
            restoreLanguage();
        return currentLanguage;
    }

    public static void setLanguage(String language) {
        applyLanguage(language);
    }

    public static void restoreLanguage() {
        // The cache is cleared first so that a device language change since the last call causes
        // the saved language to be applied again instead of being skipped as unchanged.
        invalidateCachedLanguage();

        try {
            applyLanguage(AppConfig.DEFAULT.getAppLanguage());
        } catch (Exception e) {
            // Any exception while reading the saved language falls back to the device's system
            // language.
            applyLanguage(getSystemLanguage());
        }
    }

    /**
     * Сравнивает язык в кэше (используемый в данный момент) с языком на основе настроек андроида.
     * Если они отличаются, кэш обнуляется
     * */
    private static void invalidateCachedLanguage() {
        // Exceptions, for example while reaching the context, are only logged, and the cached
        // language is kept.
        try {
            if (!TextUtils.isEmpty(currentLanguage)) {
                Configuration config = AppHelper.getContext().getResources().getConfiguration();
                if (config.locale != null) {
                    String lang = getLanguageForLocale(config.locale);
                    if (currentLanguage == null || !lang.equals(currentLanguage))
                        currentLanguage = null;
                }
                else
                    currentLanguage = null;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private static void applyLanguage(String language) {
        // Nothing happens when the requested code is already current, so the locale is not pushed
        // to the controller again.
        if (TextUtils.isEmpty(currentLanguage) || currentLanguage.compareTo(language) != 0) {
            // An unavailable code is dropped and the saved app language is tried in its place.
            if (!getAvailableLanguages().contains(language))
                applyLanguage(AppConfig.DEFAULT.getAppLanguage());
            else {
                // The locale is cleared before the code changes so that the getLocale call below
                // builds it from the new code, which is saved before the controller applies it.
                currentLocale = null;
                currentLanguage = language;
                AppConfig.DEFAULT.setAppLanguage(currentLanguage);
                AppHelper.getProgramController().applyLocale(getLocale());
            }
        }
    }

    /**
     * Maps the given locale to an available language code
     *
     * @param l The locale to map
     * @return The language code, or the fallback language if none is available
     */
    public static String getLanguageForLocale(Locale l) {
        // Uses the same mapping as getSystemLanguage, but for a given locale; a null locale yields
        // the fallback language.
        if (l == null)
            return getFallbackLanguage();

        String language = "";

        if (simplifiedChineseLocales.contains(l))
            language = "zh-CN";
        else if (traditionalChineseLocales.contains(l))
            language = "zh-TW";
        else if (cyrillicLanguages.contains(l.getLanguage()))
            language = "ru";
        else
            language = l.getLanguage();

        if (getAvailableLanguages().contains(language))
            return language;

        return getFallbackLanguage();
    }

    /**
     * Finds the best translation language to use when a translation is needed
     *
     * @return The translation language
     */
    public static String getPreferredTranslationLanguage() {
        // A server counts only when it is found and both its enabled flags are set. The value
        // returned is the server's short name, not the code that was looked up.
        Locale l = Locale.getDefault();

        // For Chinese locales the matching script is tried first and then the other one, so a
        // Simplified Chinese locale can still get the zh-TW server.
        if (simplifiedChineseLocales.contains(l)) {
            com.zenvitor.pb.android.servers.web.language.LanguageEntry server = ServerRegistry.findServer("zh-CN");
            if (server != null && server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                return server.getShortName();

            server = ServerRegistry.findServer("zh-TW");
            if (server != null && server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                return server.getShortName();
        } else if (traditionalChineseLocales.contains(l)) {
            com.zenvitor.pb.android.servers.web.language.LanguageEntry server = ServerRegistry.findServer("zh-TW");
            if (server != null && server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                return server.getShortName();

            server = ServerRegistry.findServer("zh-CN");
            if (server != null && server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                return server.getShortName();
        } else if (cyrillicLanguages.contains(l.getLanguage())) {
            // For a Cyrillic locale the locale's own language is tried first and then "ru".
            com.zenvitor.pb.android.servers.web.language.LanguageEntry server = ServerRegistry.findServer(l.getLanguage());
            if (server != null && server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                return server.getShortName();

            server = ServerRegistry.findServer("ru");
            if (server != null && server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                return server.getShortName();
        } else {
            com.zenvitor.pb.android.servers.web.language.LanguageEntry server = ServerRegistry.findServer(l.getLanguage());
            if (server != null && server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                return server.getShortName();
        }
        // Reached when no suitable server is found; the default language is a different value from
        // the fallback language used elsewhere.
        return getDefaultLanguage();
    }

    /**
     * Tries the requested code, then the system language, then the fallback language, and last the
     * entry's own name. For example, with "de" missing and the system language "fr" present, the
     * French title is used. Any exception is logged and leaves item as it was, so the result may
     * be null.
     */
    public static String getTranslatedText(com.zenvitor.pb.android.servers.web.language.LanguageEntry language, String languageCode, boolean useSpoken) {
        Pair<String, String> item = null;

        try {
            item = lookupTranslation(language.getTranslations(), languageCode, useSpoken);

            // If we don't have text, try the system language
            String systemLanguage = null;
            if (TextUtils.isEmpty(item.first)) {

                // Get the system language
                systemLanguage = AppLanguageHelper.getSystemLanguage();
                // The system language is skipped when it equals the requested code, since that
                // lookup has already failed.
                if (systemLanguage.compareTo(languageCode) != 0 && language.getTranslations().containsKey(systemLanguage))
                    item = lookupTranslation(language.getTranslations(), systemLanguage, useSpoken);
            }

            // If we still don't have text, try the fallback language
            if (TextUtils.isEmpty(item.first) && (systemLanguage == null || systemLanguage.compareTo(getFallbackLanguage()) != 0)) {
                if (language.getTranslations().containsKey(getFallbackLanguage()))
                    item = lookupTranslation(language.getTranslations(), getFallbackLanguage(), useSpoken);
            }

            // If we still don't have text, just use the original
            if (TextUtils.isEmpty(item.first))
                item = new Pair<>(language.getName(), null);

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        if (item != null) {
            // In developer mode the translation time is appended in brackets, as in "title
            // [time]", but only when a time was found.
            if (AppConfig.DEFAULT.getContactStore().isDeveloperMode() && !TextUtils.isEmpty(item.second))
                return String.format("%s [%s]", item.first, item.second);

            return item.first;
        }
        return null;
    }

    /**
     * Returns a pair of title and translation time, with both null when the code has no entry. A
     * spoken title that is empty falls back to the plain title.
     */
    private static Pair<String, String> lookupTranslation(Map<String, JLanguageTranslation> languages, String languageCode, boolean useSpoken) {
        String title = null;
        String translationTime = null;

        if (languages.containsKey(languageCode)) {
            JLanguageTranslation translation = languages.get(languageCode);

            translationTime = translation.getTranslationData().getTime();
            if (useSpoken) {
                title = translation.getTitleSpoken();
                if (TextUtils.isEmpty(title))
                    title = translation.getTitle();
            } else
                title = translation.getTitle();
        }

        return new Pair<>(title, translationTime);
    }

    /**
     * Returns true if the app language or the system language is Simplified Chinese,
     * otherwise, false.
     */
    public static boolean isSimplifiedChinese() {
        // True when either the app language or the system language is zh-CN, so it can hold even
        // when the app language is something else.
        boolean isChinese = getLanguageCode().equals("zh-CN");

        if (!isChinese)
            isChinese = getSystemLanguage().equals("zh-CN");

        return isChinese;
    }

    /**
     * Returns true if the app language is Simplified or Traditional Chinese,
     * otherwise, false.
     */
    public static boolean isChineseLanguage() {
        return getLanguageCode().equals("zh-CN") || getLanguageCode().equals("zh-TW");
    }

    /**
     * Keeps the first user seen for each locale, in list order. A null or empty list comes back as
     * the same reference; otherwise a new list is returned.
     */
    public static List<LanguageUser> removeDuplicates(List<LanguageUser> users) {
        if (users != null && !users.isEmpty()) {
            List<LanguageUser> unique = new ArrayList<>();
            Set<Object> set = new HashSet<>();
            for (LanguageUser langUser : users) {
                if (set.add(langUser.getLocale()))
                    unique.add(langUser);
            }
            users = unique;
        }
        return users;
    }
}
