package com.zenvitor.android.common.installation;

/**
 * What a file download needs: the source, the destination path and a timeout.
 */
public interface IFileRequestArgs {
	String getUrl();

	String getSavePath();

	int getTimeout();
}
