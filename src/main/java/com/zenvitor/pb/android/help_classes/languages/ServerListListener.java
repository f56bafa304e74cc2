/*
 * Callback base; onServersLoaded ignores the list unless a subclass overrides it.
 */
package com.zenvitor.pb.android.help_classes.languages;

import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.List;

public abstract class ServerListListener{
	public void onServersLoaded(List<LanguageEntry> servers){}
}
