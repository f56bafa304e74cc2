package com.zenvitor.pb.android.servers;

import javax.net.ssl.SSLContext;

public class SslHelper {
	// No custom SSL context is provided.
	public static SSLContext getSslContext() {
		// Callers must handle null and fall back to their default SSL setup.
		return null;
	}
}
