/*
 * Receives the registration data when the email step moves forward or back.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.pb.android.help_classes.RegistrationData;

public interface EmailStepListener {
	void onNext(RegistrationData pAccount);
	void onBack(RegistrationData pAccount);
}
