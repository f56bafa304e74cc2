package com.zenvitor.android.common.installation;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;

/**
 * A downloadable item combining storage fields with the arguments for its file request.
 */
public interface IDownloadEntry extends IEntry, IFileRequestArgs {
	void setProgress(int iProgress);

	int getState();

	int getType();

	int getPriority();

	int getEntryId();

	String getFileName();

	@Override
	String getUrl();

	String getLocalPath();

	long getTotalBytes();

	byte[] getHash();
}
