/*
 * Resolves the app's display title from string resources according to the currently selected app
 * language, as one static lookup with no state of its own.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.pbapp.es.R;

public class AppNameHelper {

    public static String getAppName(){
        // Stays empty when the current language has no case below, so callers get an empty title
        // instead of an exception.
        String appName = "";
        switch (AppLanguage.current){
            case KO:
                appName = AppHelper.getString(R.string.title_korean);
                break;
            case ES:
                appName = AppHelper.getString(R.string.title_spanish);
                break;
            case EN:
                appName = AppHelper.getString(R.string.title_english);
                break;
            case FR:
                appName = AppHelper.getString(R.string.title_french);
                break;
            case CN:
                appName = AppHelper.getString(R.string.title_chinese);
                break;
            case JA:
                appName = AppHelper.getString(R.string.title_japanese);
                break;
        }
        return appName;
    }
}
