package com.zenvitor.android.common.installation;

/**
 * Reasons an installation step can fail; InstallationException carries one of these values.
 */
public enum EErrorCause {
	NONE, 				//No error
	CANCELLED, 			//The process was cancelled
	NETWORK_ERROR,		//Network failure
	NOT_ENOUGH_SPACE, 	//There is not enough space to write the file
	PATH_NOT_FOUND, 	//Can not access the directory
	FILE_NOT_FOUND,		//File not found
	BAD_FILE_FORMAT,	//File format is incorrect
	BAD_DATABASE, 		//Database is damaged
	PAUSE,              // Pause
}
