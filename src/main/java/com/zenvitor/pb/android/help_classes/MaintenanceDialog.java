/*
 * Builds at most one maintenance dialog at a time when a server response reports maintenance, and
 * returns whether it built one.
 */
package com.zenvitor.pb.android.help_classes;

import android.app.Activity;

import com.zenvitor.android.common.rest.IMaintenanceRule;
import com.zenvitor.android.common.rest.response.Response;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.pb.android.media2.MaintenanceMessage;

public class MaintenanceDialog {

	/**
	 * Non-null while a maintenance dialog exists; MaintenanceDismissListener clears it so that a
	 * later maintenance response can build a new one.
	 */
	static DialogContainer dialog = null;
	
	public static boolean showIfMaintenance(final Response serverResponse) {
		boolean bResult = false;
		// The do-while(false) block lets each failed check break straight to the false result: a
		// dialog already open, no maintenance flag, no activity or no rule.
		do {
			if (dialog != null)
				break;
			
			if (serverResponse == null || !serverResponse.isMaintenance())
				break;
			
			Activity activity = AppHelper.getProgramController().getActivity();
			if (activity == null)
				break;
			
			IMaintenanceRule maintenance = serverResponse.getMaintenanceRule();
			if (maintenance == null)
				break;

			bResult = true;
			MaintenanceMessage validator = new MaintenanceMessage((MaintenanceRule) maintenance);
			dialog = validator.createDialog(activity);
			dialog.setCancelable(false);
			dialog.setOnDismissListener(new MaintenanceDismissListener());
		} while (false);
		
		return bResult;
	}
	
}
