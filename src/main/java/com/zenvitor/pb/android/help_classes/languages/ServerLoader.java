/*
 * Starts a new ServerLoadTask on the worker pool for each load call; results reach the listener
 * asynchronously.
 */
package com.zenvitor.pb.android.help_classes.languages;

import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

public class ServerLoader extends JsonEntryBase<LanguageEntry> {

    public void load(ServerListListener listener) {
        new ServerLoadTask(this, listener).executeOnExecutor(ThreadPools.workerPool, new Void[0]);
    }

}
