/*
 * Callback handed the arguments of a remote file; onFile does nothing unless overridden.
 */
package com.zenvitor.android.common.servers.central;

import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;

public abstract class FileListener {
	public void onFile(RemoteFileArgs args){}


    /**
     * Shared no-op listener for callers that need a non-null FileListener.
     */
    public static final FileListener EMPTY = new FileListener() { };
}
