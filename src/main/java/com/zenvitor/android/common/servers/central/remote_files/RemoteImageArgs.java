/*
 * Remote file arguments for an image, where the name doubles as the URL and a cache-skip flag is
 * exposed.
 */
package com.zenvitor.android.common.servers.central.remote_files;

public class RemoteImageArgs extends RemoteFileArgs{
    private boolean cacheSkipped;

    public RemoteImageArgs(IRemoteFileGetter getter){
        super(getter);
    }

    /**
     * True only after setGetter(null), since the constructor reads the getter's name.
     */
    public boolean hasNoGetter(){
        return getGetter() == null;
    }

    public String getUrl() {
        return getName();
    }

    public boolean isCacheSkipped() {
        return cacheSkipped;
    }
}
