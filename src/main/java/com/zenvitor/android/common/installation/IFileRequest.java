/*
 * Single-method contract that feeds a response stream to a stream reader and may throw
 * IOException.
 */
package com.zenvitor.android.common.installation;

import com.zenvitor.android.common.rest.response.IStreamReader;

import java.io.IOException;

public interface IFileRequest {
	void readStream(IStreamReader streamReader) throws IOException;
}
