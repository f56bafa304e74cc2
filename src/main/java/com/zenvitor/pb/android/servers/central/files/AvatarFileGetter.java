/*
 * A RemoteFileGetter for the given address whose target directory is the session's avatars
 * directory.
 */
package com.zenvitor.pb.android.servers.central.files;

import com.zenvitor.android.common.servers.central.remote_files.RemoteFileGetter;
import com.zenvitor.pb.android.authorize.AppSession;

public class AvatarFileGetter extends RemoteFileGetter {

	public AvatarFileGetter(String address) {
		super(address, AppSession.getAvatarsDir());
	}
}
