/*
 * Account API path fields, each tagged with its @IUrl path. UrlsConfig hands this holder to
 * applyUrl with the "/Account" prefix and reads the fields through its getters.
 */
package com.zenvitor.pb.android.help_classes.url;

import com.zenvitor.android.common.help_classes.config.IUrl;
import com.zenvitor.android.common.help_classes.config.MethodsHolder;

class AccountMethods extends MethodsHolder {
    @IUrl(value = "/v1/ResetPassword")
    String resetPasswordPath;
    @IUrl(value = "/v1/CheckEmail")
    String checkEmailPath;
    @IUrl(value = "/v2/HasAccount")
    String hasAccountPath;
    @IUrl(value = "/v2/PBSignin")
    String pbSigninPath;
    @IUrl(value = "/v2/FinishPBRegistration")
    String finishRegistrationPath;
    @IUrl(value = "/v2/ExternalPBSignin")
    String externalSigninPath;
    @IUrl(value = "/v2/CreatePBUser")
    String createUserPath;
}
