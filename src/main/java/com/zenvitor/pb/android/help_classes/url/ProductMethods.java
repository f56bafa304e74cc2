/*
 * Holds the product path; UrlsConfig applies it to the endpoint with no prefix.
 */
package com.zenvitor.pb.android.help_classes.url;

import com.zenvitor.android.common.help_classes.config.IUrl;
import com.zenvitor.android.common.help_classes.config.MethodsHolder;

class ProductMethods extends MethodsHolder {
    @IUrl(value = "/api/Product")
    String productPath;
}
