package com.zenvitor.android.common.rest.response;

import java.io.IOException;
import java.io.InputStream;

/**
 * Consumes a downloaded body; available is the length the server announced.
 */
public interface IStreamReader {
	/**
	 * available falls back to the request's size when no length is announced.
	 */
	void read(InputStream stream, int available) throws IOException;
}
