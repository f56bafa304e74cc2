/*
 * Supplies a File; RemoteFileArgs asks for it lazily and caches it.
 */
package com.zenvitor.android.common.servers.central.remote_files;

import java.io.File;

public interface IFileGetter {
    public File getFile();
}
