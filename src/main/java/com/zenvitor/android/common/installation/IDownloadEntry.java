/*
 * Stored download record that adds resume details to an entry and its file request arguments:
 * state, offset, last file index, header bytes and JSON payloads.
 */
package com.zenvitor.android.common.installation;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;

public interface IDownloadEntry extends IEntry, IFileRequestArgs {
	void setId(int id);

	int getState();

	int getOffset();

	int getLastFileIndex();

	int getDownloadLength();

	String getSchemeJson();

	@Override
	String getFileToken();

	String getProductJson();

	long getLastUpdated();

	byte[] getHeaderBytes();
}
