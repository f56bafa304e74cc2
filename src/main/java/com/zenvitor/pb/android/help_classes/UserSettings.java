/*
 * Holds per-user preferences in a config named "settings.user" plus the user key, so each user has
 * a separate store. load() fills the fields from storage with defaults, and the setters shown
 * update a field and write it through under its key. The category map is the one compound value:
 * it is stored as a JSON object string and rebuilt into a map on load.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.config.BaseConfig;
import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.pb.android.model.AutoplayMode;
import com.zenvitor.pb.android.model.TouchMode;
import com.zenvitor.pb.android.model.TransitionType;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserSettings extends BaseConfig {
    private String userId;
    private String userEmail;
    private String userAffiliate;
    private String userName;

    /**
     * One-time flags; load() reads each under an "is"-prefixed key and defaults it to false.
     */
    private boolean showLearningLanguageOnce;
    private boolean showTutorialOnce;
    private boolean showNewsOnce;

    private String toolTipMainChats;
    private int toolTipMainCount;
    private String toolTipTextChats;
    private int toolTipTextCount;
    private String toolTipRecordChats;
    private int toolTipRecordCount;
    private String toolTipRecordChatsExtra;
    private int toolTipRecordCountExtra;
    private String toolTipPhrasebookChats;
    private int toolTipPhrasebookCount;
    private String toolTipPhraseChats;
    private String toolTipPhraseChatsExtra;
    private int toolTipPhraseCount;
    private int toolTipPhraseExtendedCount;
    private String ttPbLang;
    private int ttPbLangCount;
    private String ttStartGame;
    private int ttStartGameCount;
    private String ttGameInvite;
    private int ttGameInviteCount;
    private String ttEndGameCtxt;
    private int ttEndGameCtxtCount;
    private String ttSwitchToGame;
    private int ttSwitchToGameCount;
    private String recentSmiles;
    /**
     * Stays null until load() runs, so putCatByPb and getCatByPb need load() first.
     */
    private Map<String, String> catsByPb;
    private int vocabListId;
    private int productNotifyCounter;

    /**
     * Public fields read and written directly; load() sets them, but nothing here writes them back
     * to storage.
     */
    public boolean notShowTapToContinue;
    private int transitionEffect;
    public boolean forceFindPals;
    private boolean pointerHide;
    private boolean showVocabListOnce;
    private int autoforwardAlways;
    private boolean transitionTapToSwipe;
    private int transitionSpeedMultiplier;
    private int transitionSwipeType;
    private String userHash;
    private int profileId;
    private int contentModePlayback;
    private int currentFolderForCategories;
    private String findPalSettings;
    private int findChatsScroll;

    private boolean showRegistrationComplete;
    private boolean feedbackOnce;
    private boolean translateOnce;
    private boolean translateAudioOnce;
    private boolean pbSearchOnce;
    private boolean pbAudioOnce;
    private boolean pbCategoryOnce;
    private boolean sendMirrorMessageOnce;

    /**
     * Chat reconnect state, loaded from its own keys.
     */
    private int chatReconnectingAttempt;
    private long chatStartAutoReconnectingTime;

    private boolean managerAccountInit;

    /**
     * For example, userKey "42" gives the config name "settings.user42".
     */
    public UserSettings(String userKey) {
        super(AppHelper.getContext(), "settings.user" + userKey);
    }

    /**
     * Returns def when the key is absent, but returns an empty string rather than def if the read
     * throws; the exception is logged.
     */
    public String getVocabBinding(String def) {
        try {
            return getString("vocabBinding", def);
        } catch (Exception e) {
            AppLogger.logException(e);
            return "";
        }
    }

    public void setVocabBinding(String vocabBinding) {
        // Written straight to storage; no field caches this value.
        putString("vocabBinding", vocabBinding);
    }

    public int getProductNotifyCounter() {
        return productNotifyCounter;
    }

    public void setProductNotifyCounter(int productNotifyCounter) {
        this.productNotifyCounter = productNotifyCounter;
        putInt("productNotifyCounter", this.productNotifyCounter);
    }

    public int getVocabListId() {
        return vocabListId;
    }

    public void setVocabListId(int listId) {
        this.vocabListId = listId;
        // Persists immediately, under the same key that load() reads.
        putInt("vocabListId", vocabListId);
    }

    /**
     * Every call rewrites the whole map as one JSON string, so a repeated pbKey replaces the old
     * category both in memory and in storage.
     */
    public void putCatByPb(String pbKey, String catKey) {
        catsByPb.put(pbKey, catKey);
        putString("catsByPb", new JSONObject(catsByPb).toString());
    }

    public String getCatByPb(String pbKey) {
        // Null for a pbKey that was never stored.
        return catsByPb.get(pbKey);
    }

    public void load() {
        try {
            // A missing entry parses as "{}", which gives an empty map; broken stored JSON is
            // logged and also gives an empty map.
            catsByPb = JsonHelper.toStringMap(new JSONObject(getString("catsByPb", "{}")));
        } catch (Exception e) {
            catsByPb = new HashMap<>();
            AppLogger.logException(e);
        }
        // -1 is the default when nothing is stored, as it is for profileId and
        // currentFolderForCategories below.
        vocabListId = getInt("vocabListId", -1);
        // Enum-backed settings are stored as their int values and default to Swipe,
        // AutoplayMode.DEFAULT and OneFinger.
        transitionEffect = getInt("transitionEffect", TransitionType.Swipe.value);
        productNotifyCounter = getInt("productNotifyCounter", 0);
        pointerHide = getBoolean("pointerHide", false);
        autoforwardAlways = getInt("autoforwardAlways", AutoplayMode.DEFAULT.value);
        transitionTapToSwipe = getBoolean("transitionTapToSwipe", false);
        transitionSpeedMultiplier = getInt("transitionSpeedMultiplier", 50);
        transitionSwipeType = getInt("transitionSwipeType", TouchMode.OneFinger.value);
        profileId = getInt("profileId", -1);
        contentModePlayback = getInt("contentModePlayback", 0);
        currentFolderForCategories = getInt("currentFolderForCategories", -1);
        ttSwitchToGame = getString("ttSwitchToGame", "");
        ttSwitchToGameCount = getInt("ttSwitchToGameCount", 0);
        userHash = getString("userHash", "");
        // Identity values default to empty strings, so an absent key reads the same as an empty
        // stored value.
        userEmail = getString("userEmail", "");
        userAffiliate = getString("userAffiliate", "");
        userId = getString("userId", "");
        userName = getString("userName", "");
        managerAccountInit = getBoolean("managerAccountInit", false);

        // Stored keys carry an "is" prefix that the fields lack, so renaming a field must not
        // change its key. This is the only boolean here that defaults to true.
        notShowTapToContinue = getBoolean("isNotShowTapToContinue", true);
        forceFindPals = getBoolean("isForceFindPals", false);
        showRegistrationComplete = getBoolean("isShowRegistrationComplete", false);
        feedbackOnce = getBoolean("isFeedbackOnce", false);
        translateOnce = getBoolean("isTranslateOnce", false);
        translateAudioOnce = getBoolean("isTranslateAudioOnce", false);
        pbAudioOnce = getBoolean("isPBAudioOnce", false);
        pbCategoryOnce = getBoolean("isPBCategoryOnce", false);
        pbSearchOnce = getBoolean("isPBSearchOnce", false);
        showVocabListOnce = getBoolean("isShowVocabListOnce", false);
        sendMirrorMessageOnce = getBoolean("isSendMirrorMessageOnce", false);
        showLearningLanguageOnce = getBoolean("isShowLearningLanguageOnce", false);
        showNewsOnce = getBoolean("isShowNewsOnce", false);
        showTutorialOnce = getBoolean("isShowTutorialOnce", false);

        // Each tooltip pairs a stored string with an int count, defaulting to empty and 0.
        toolTipMainChats = getString("toolTipMainChats", "");
        toolTipMainCount = getInt("toolTipMainCount", 0);

        toolTipTextChats = getString("toolTipTextChats", "");
        toolTipTextCount = getInt("toolTipTextCount", 0);

        toolTipRecordChats = getString("toolTipRecordChats", "");
        toolTipRecordCount = getInt("toolTipRecordCount", 0);

        toolTipRecordChatsExtra = getString("toolTipRecordChats", "");
        toolTipRecordCountExtra = getInt("toolTipRecordCount", 0);

        toolTipPhrasebookChats = getString("toolTipPhrasebookChats", "");
        ttPbLang = getString("ttPbLang", "");
        ttPbLangCount = getInt("ttPbLangCount", 0);
        toolTipPhrasebookCount = getInt("toolTipPhrasebookCount", 0);

        toolTipPhraseChats = getString("toolTipPhraseChats", "");
        toolTipPhraseCount = getInt("toolTipPhraseCount", 0);

        toolTipPhraseChatsExtra = getString("toolTipPhraseChats", "");
        toolTipPhraseExtendedCount = getInt("toolTipPhraseExtendedCount", 0);

        // Game tooltip strings and counts are read in mixed order; each read is independent, so
        // the order has no effect.
        ttStartGame = getString("ttStartGame", "");
        ttGameInviteCount = getInt("ttGameInviteCount", 0);
        ttGameInvite = getString("ttGameInvite", "");
        ttStartGameCount = getInt("ttStartGameCount", 0);

        ttEndGameCtxtCount = getInt("ttEndGameCtxtCount", 0);
        ttEndGameCtxt = getString("ttEndGameCtxt", "");
        findChatsScroll =  getInt("findChatsScroll", 0);

        // These four keys start with a capital letter, unlike the rest, and the reconnect start
        // time is read as a long.
        chatReconnectingAttempt = getInt("ChatReconnectingAttempt", 0);
        chatStartAutoReconnectingTime = getLong("ChatStartAutoReconnectingTime", 0L);
        recentSmiles = getString("RecentSmiles", "");
        findPalSettings = getString("FindPalSettings", "");
    }

}
