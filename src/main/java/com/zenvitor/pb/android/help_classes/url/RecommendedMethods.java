/*
 * Declares no paths; UrlsConfig still applies it under "/RecommendedPals".
 */
package com.zenvitor.pb.android.help_classes.url;

import com.zenvitor.android.common.help_classes.config.MethodsHolder;

class RecommendedMethods extends MethodsHolder {
}
