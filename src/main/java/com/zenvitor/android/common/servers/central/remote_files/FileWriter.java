/*
 * Copies an input stream into a file, creating missing parent directories first, and reports the
 * outcome as a boolean instead of throwing. The instance method write delegates to the static
 * copyStream. INSTANCE is the shared writer that RemoteFileArgs returns from getWriter by default.
 */
package com.zenvitor.android.common.servers.central.remote_files;

import com.zenvitor.android.common.log.LogWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileWriter implements IFileWriter {

    @Override
    public boolean write(InputStream inputStream, File file) {
        return copyStream(inputStream, file);
    }

    public static boolean copyStream(InputStream inputStream, File file) {
        boolean bRes = false;
        final File dir = file.getParentFile();
        // The mkdirs result is not checked; if it fails, opening the output stream throws and the
        // method returns false.
        if (!dir.exists())
            dir.mkdirs();
        // A null stream returns false without creating the file, though parent directories have
        // already been made.
        if (inputStream != null) {
            try {
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                byte buffer[] = new byte[8 * 1024];
                int len;
                // read returns -1 at end of stream, which ends the loop. Data moves in chunks of
                // up to 8 KiB (8 * 1024 = 8192 bytes).
                while ((len = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.close();
                inputStream.close();
                // Reached only after both streams close without error, so an empty input still
                // yields true and a zero-length file.
                bRes = true;
            } catch (Exception ex) {
                LogWriter.logException(ex);
            }
        }
        return bRes;
    }

    public static final FileWriter INSTANCE = new FileWriter();
}
