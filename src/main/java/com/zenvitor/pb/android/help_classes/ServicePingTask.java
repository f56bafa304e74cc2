/*
 * Ping task that, once the service list arrives, may show a maintenance notice and then hands the
 * list to its ServicePinger.
 */
package com.zenvitor.pb.android.help_classes;

import android.app.Activity;

import com.zenvitor.android.common.help_classes.IUrlHoldersWrapper;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.android.common.tasks.ping.TaskPing;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.MaintenanceMessage;
import com.zenvitor.pb.android.ui.activities.ActivityBase;

import java.util.List;

class ServicePingTask extends TaskPing {

	final ServicePinger pinger;
	
	ServicePingTask(ServicePinger pinger, EBuildType buildType, IUrlHoldersWrapper wrapper, boolean debug){
		super(buildType, wrapper, debug);
		this.pinger = pinger;
	}
	
	@Override
	protected void onPostExecute(List<ServiceEntry> servers) {
		onServicesLoaded(servers);
	}
	
	protected void onServicesLoaded(List<ServiceEntry> servers) {
		super.onPostExecute(servers);
		
		// Maintenance errors are logged and swallowed, so the pinger is still updated below.
		try{
			final MaintenanceRule maintenanceRule = getMaintenanceRule();
			if (maintenanceRule != null){
				MaintenanceMessage maintenance = new MaintenanceMessage(maintenanceRule);
				if (maintenanceRule.isShowImmediately()){
					Activity activity = AppHelper.getCurrentActivity();
					// The notice appears only for an immediate rule, when an activity is current
					// and its class is not on the skip list.
					if (activity != null && !ActivityBase.skipActivityClasses.contains(activity.getClass()))
						maintenance.createDialog(activity);
				}
			}
		}catch(Exception e){
			AppLogger.logException(e);
		}
		
		// Cleared before applyServices so that any later startPing, such as one from the
		// connectivity handler it may register, can launch a new task.
		pinger.pingTask = null;
		pinger.applyServices(servers);
	}

}
