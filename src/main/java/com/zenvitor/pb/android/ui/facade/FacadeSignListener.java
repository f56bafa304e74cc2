/*
 * Callbacks that receive the sign-in screen's account on Next, Back or forgotten password.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.pb.android.help_classes.RegistrationData;

public interface FacadeSignListener {
	public void onNext(RegistrationData account);
	public void onBack(RegistrationData account);
	public void onForgotPassword(RegistrationData account);
}
