/*
 * Callbacks that receive the create screen's account when the user moves forward or back.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.pb.android.help_classes.RegistrationData;

public interface FacadeCreateListener {
	public void onNext(RegistrationData account);
	public void onBack(RegistrationData account);
}
