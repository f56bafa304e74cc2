/*
 * Runs the shared ping task and connects the facade to it: progress is shown before the work when
 * asked for and hidden afterwards. After the base result handling, a maintenance rule, if there is
 * one, becomes the form validator and may be shown at once. An empty list clears
 * facade.servicesLoaded, and the list is then handed to facade.loadServiceList.
 */
package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.android.common.help_classes.IUrlHoldersWrapper;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.android.common.tasks.ping.TaskPing;
import com.zenvitor.pb.android.media2.MaintenanceMessage;

import java.util.List;

/*package*/ class ServicePingTask extends TaskPing
{
	//region Members
	final ActivityFacadeNew facade;
	private final boolean showProgress;
	//endregion

	//region Constructor
	/*package*/ ServicePingTask(ActivityFacadeNew facade, EBuildType buildType, IUrlHoldersWrapper urlHolders, boolean useCache, boolean showProgress) {
		super(buildType, urlHolders, useCache);
		this.facade = facade;
		this.showProgress = showProgress;
	}
	//endregion

	//region Methods Override
	@Override
	protected void onPostExecute(List<ServiceEntry> services) {
		handleServices(services);
	}
	//endregion

	//region Methods Override Protected
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		facade.showProgress(showProgress);
	}
	//endregion

	//region Methods Protected
	protected void handleServices(List<ServiceEntry> services) {
		super.onPostExecute(services);
		try {
			MaintenanceRule maintenance = getMaintenanceRule();
			if (maintenance != null)
			{
				MaintenanceMessage msg = new MaintenanceMessage(maintenance);
				facade.formData.setValidator(msg);
				if(maintenance.isShowImmediately())
					msg.show(facade);
			}
			if (services.size() == 0)
				facade.servicesLoaded = false;
		}
		finally {
			facade.showProgress(false);
		}
		// Reached only when the try block completes. An exception there, for example from a null
		// list, skips this call, although finally has still hidden the progress.
		facade.loadServiceList(services);
	}
	//endregion
}
