/*
 * Turns a 1-to-5 star experience rating into its localized label.
 */
package com.zenvitor.pb.android.help_classes;

import android.content.Context;

import com.zenvitor.android.pbapp.es.R;

public class LanguageExperienceFormatter {
    /**
     * The context supplies the localized strings, so the labels follow its resources.
     */
    public static String format(int expStars, Context context){
        String experience;
        // Stars run from bad at 1 to expert at 5. Zero, negatives and anything above 5 get the
        // "none" label.
        switch (expStars){
            case 1:
                experience = context.getString(R.string.bad);
                break;
            case 2:
                experience = context.getString(R.string.not_so_good);
                break;
            case 3:
                experience = context.getString(R.string.normal);
                break;
            case 4:
                experience = context.getString(R.string.good);
                break;
            case 5:
                experience = context.getString(R.string.expert);
                break;
            default:
                experience = context.getString(R.string.none);
        }
        return experience;
    }
}
