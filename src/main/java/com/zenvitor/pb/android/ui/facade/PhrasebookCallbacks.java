/*
 * Declares operations to select registration data or a server region, and to refresh, show, hide,
 * dismiss and reset.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.help_classes.ServerRegion;

public interface PhrasebookCallbacks {
	void selectItem(RegistrationData data);
	void refresh();
	void show();
	void hide();
	void dismiss();
	void reset();
	void selectRegion(ServerRegion region);
}
