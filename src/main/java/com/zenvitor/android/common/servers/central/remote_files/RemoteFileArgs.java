/*
 * Carries the state of one remote file request: its name, its local file, cache timeout, revision
 * and the REST Response. The File is resolved lazily from the getter and then cached. writeTo
 * streams content into that file through the writer from getWriter, which is FileWriter.INSTANCE
 * unless a subclass overrides it.
 */
package com.zenvitor.android.common.servers.central.remote_files;

import com.zenvitor.android.common.rest.response.Response;

import java.io.File;
import java.io.InputStream;

public class RemoteFileArgs {
    private String name;
    private IFileGetter getter;
    /**
     * -1 for cacheTimeout and revision means the value is not yet known.
     */
    private int cacheTimeout = -1;
    private int revision = -1;
    private File file;
    private Response response;

    protected RemoteFileArgs(){}
    public RemoteFileArgs(IRemoteFileGetter getter){
        // The name is copied once here; a later setGetter does not change it.
        this.name = getter.getName();
        this.getter = getter;
    }

    public Response getResponse() {
        return response;
    }
    public void setResponse(Response response) {
        this.response = response;
    }

    public String getName() {
        return name;
    }
    protected void setName(String name) {
        this.name = name;
    }

    public File getFile(){
        // Resolved only once. After a non-null result, a new getter no longer affects the cached
        // file.
        if (file == null && getter != null)
            file = getter.getFile();
        return file;
    }

    public void setCacheTimeout(int cacheTimeout) { this.cacheTimeout = cacheTimeout; }
    public int getCacheTimeout() { return this.cacheTimeout; }

    public boolean hasFile() {
        File file = getFile();
        // A zero-length file counts as absent, for example one written by copyStream from an empty
        // stream.
        return file != null && file.exists() && file.length() > 0;
    }

    public int getRevision() {
        return revision;
    }
    public void setRevision(int revision) { this.revision = revision; }

    public void setGetter(IFileGetter getter){
	    this.getter = getter;
	}
    protected IFileGetter getGetter(){
        return getter;
    }

    public boolean writeTo(InputStream inputStream) {
        // Calls getFile first, so the getter is queried here if the file was not resolved yet.
        return getWriter().write(inputStream, getFile());
    }
    protected IFileWriter getWriter(){
        return FileWriter.INSTANCE;
    }
}
