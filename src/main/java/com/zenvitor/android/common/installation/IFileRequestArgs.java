package com.zenvitor.android.common.installation;

/**
 * What a file download needs: the file token, the file's relative URL and the offset to resume from.
 */
public interface IFileRequestArgs {
	String getFileToken();

	String getRelativeFileUrl();

	int getResumeOffset();
}
