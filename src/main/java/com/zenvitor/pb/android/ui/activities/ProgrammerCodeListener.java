/*
 * Checks the code typed into a dialog and, when it equals the fixed string, opens the programmer
 * settings screen from the current activity.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.zenvitor.pb.android.help_classes.AppHelper;

/*package*/ class ProgrammerCodeListener implements  DialogInterface.OnClickListener
{
	//region Members
	final ActivityFacadeNew facade;
	final EditText codeInput;
	//endregion

	//region Constructor
	/*package*/ ProgrammerCodeListener(ActivityFacadeNew facade, EditText codeInput)
	{
		this.facade = facade;
		this.codeInput = codeInput;
	}
	//endregion

	//region Methods Override
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// compareTo gives 0 only for an exact match, so spaces around the code fail; a wrong code
		// or no current activity does nothing.
		if (codeInput.getText().toString().compareTo("9393") == 0) {
			Activity mActivity = AppHelper.getCurrentActivity();
			if (mActivity != null)
				mActivity.startActivity(new Intent(mActivity, ActivityPreferenceProgrammerSettings.class));
		}
	}
	//endregion
}
