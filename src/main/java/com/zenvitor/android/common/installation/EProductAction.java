package com.zenvitor.android.common.installation;

/**
 * States of a product's install lifecycle, held by ProductAction.
 */
public enum EProductAction {
	NONE, //Idle
	INSTALLATION, //Installation state
	PAUSE, //Paused state
	UNINSTALLING, //Uninstalling state
	WAIT, //Waiting for processing
	INSTALLED, //Installed
}
