/*
 * Maps a URL-encoded remote name to a file in a given directory. The constructor decodes the name
 * as UTF-8, keeping the raw name if decoding throws, and getFile builds the file from the decoded
 * name.
 */
package com.zenvitor.android.common.servers.central.remote_files;

import com.zenvitor.android.common.log.LogWriter;

import java.io.File;
import java.net.URLDecoder;

import org.apache.commons.io.FilenameUtils;

public abstract class RemoteFileGetter implements IRemoteFileGetter {
    private String name;
    private File directory;

    public RemoteFileGetter(String name, File directory){
        try {
            // For example, "a%20b.png" decodes to "a b.png", while a malformed escape such as
            // "%zz" throws and the raw string is kept.
            this.name = URLDecoder.decode(name, "utf-8");
        }catch (Exception ex){
            LogWriter.logException(ex);
            this.name = name;
        }
        this.directory = directory;
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDirectory(){
        return directory;
    }

    /**
     * Directory segments in the name are dropped, so "img/x/a.png" yields a.png inside
     * getDirectory().
     */
    @Override
    public File getFile() {
        // The file name is derived from the decoded name through FilenameUtils.getName, within the
        // given directory.
        return new File(getDirectory(),  FilenameUtils.getName(getName()));
    }
}
