/*
 * Writes an input stream into a file and reports success as a boolean.
 */
package com.zenvitor.android.common.servers.central.remote_files;

import java.io.File;
import java.io.InputStream;

public interface IFileWriter {
    public boolean write(InputStream inputStream, File file);
}
