/*
 * File getter that also supplies a name, which RemoteFileArgs copies at construction.
 */
package com.zenvitor.android.common.servers.central.remote_files;

public interface IRemoteFileGetter extends IFileGetter  {
    String getName();
}
