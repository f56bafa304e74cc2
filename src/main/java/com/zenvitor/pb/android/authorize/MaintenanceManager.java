/*
 * Keeps the current maintenance rule in a MaintenanceContext. On first use the context is filled
 * from the rule string stored in AppConfig; later it is updated with rules broadcast as
 * "ActionMaintenance" through MaintenanceReceiver. The single instance is created at class load,
 * which marks the installation protocol and registers the receiver. refreshStore and applyRule
 * synchronize on the instance, so loading and broadcast updates do not interleave.
 */
package com.zenvitor.pb.android.authorize;

import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.Version;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.authorize.maintenance.MaintenanceContext;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.AppLogger;

public class MaintenanceManager {

	public static MaintenanceManager instance = new MaintenanceManager(); 
	private final ReceiverMaintenance receiver = new MaintenanceReceiver(this);
	private MaintenanceContext store = new MaintenanceContext();
	private final int mode = 1;
	
	private MaintenanceManager(){
		// Only a zero protocol is replaced; any other stored value is kept, and isInitialized
		// compares it with mode.
		if (AppConfig.DEFAULT.getInstallationProtocol() == 0)
			AppConfig.DEFAULT.setInstallationProtocol(mode);
		registerReceiver();
	}

	private void registerReceiver() {
		LocalBroadcastManager.getInstance(AppHelper.getContext()).registerReceiver(receiver, ReceiverMaintenance.createFilter());
	}
	
	public static MaintenanceRule getRule() {
		return instance.currentRule();
	}
	
	public MaintenanceRule currentRule() {
		return refreshStore().getState().getRule();
	}
	
	public synchronized MaintenanceContext refreshStore() {
		// AppConfig is read only while the context has no state; afterwards the stored context is
		// returned unchanged.
		if (store.isStateEmpty()) {
			try {
				String sMaintenance = AppConfig.DEFAULT.getMaintenance();
				if (!TextUtils.isEmpty(sMaintenance)) {
					MaintenanceRule oRule = new MaintenanceRule(sMaintenance);
					// For a version-dependent rule, once initialized, a running version that
					// compares equal or higher than the rule's version gives NONE; a lower one
					// applies the rule.
					if (oRule.isVersionDependent() && isInitialized()) {
						Version oRuleVersion = Version.parse(oRule.getVersion());
						if (getAppVersion().compareWith(oRuleVersion) >= 0) {
							store.process(MaintenanceRule.NONE);
						} else {
							store.process(oRule);
						}
					} else {
						store.process(oRule);
					}
				} else {
					if (isInitialized()) {
						store.process(MaintenanceRule.NONE);
					} else {
						// With no stored rule before initialization, a version-dependent rule for
						// the running version is used.
						store.process(new MaintenanceRule(1).setVersionDependent(true).setVersion(ProgramController.getVersionName()));
					}
				}
			} catch (Exception e) {
				// A rule that fails to parse, or any other error here, falls back to NONE.
				store.process(MaintenanceRule.NONE);
				AppLogger.logException(e);
			}
		}
		return store;
	}
	
	/**
	 * Version of current client
	 */
	private static Version getAppVersion() {
		return Version.parse(ProgramController.getVersionName());
	}
	
	/**
	 * Refreshing first means that, when the context is still empty, the stored rule is loaded
	 * before the broadcast rule is applied on top.
	 */
	final synchronized void applyRule(MaintenanceRule inRule) {
		refreshStore().process(inRule);
	}
	
	public static boolean isInitialized() {
		return AppConfig.DEFAULT.getInstallationProtocol() == instance.mode; 
	}
}
