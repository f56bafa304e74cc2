/*
 * Holds the profile path, which UrlsConfig applies under the "/UserProfile" prefix.
 */
package com.zenvitor.pb.android.help_classes.url;

import com.zenvitor.android.common.help_classes.config.IUrl;
import com.zenvitor.android.common.help_classes.config.MethodsHolder;

class ProfileMethods extends MethodsHolder {
    @IUrl(value = "/v1/PBProfile")
    String profilePath;
}
