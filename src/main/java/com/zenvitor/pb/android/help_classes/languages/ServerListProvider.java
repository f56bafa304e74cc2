/*
 * Listener that remembers the delivered list and reports through onReady whether it holds any
 * entries.
 */
package com.zenvitor.pb.android.help_classes.languages;

import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.List;

public abstract class ServerListProvider extends ServerListListener {
	public static ServerListProvider DEFAULT = new EmptyServerListProvider();

	private List<LanguageEntry> servers;

	@Override
	public void onServersLoaded(List<LanguageEntry> servers){
		super.onServersLoaded(servers);
		this.servers = servers;
		// Every delivery of a non-null list triggers onReady, so it can fire more than once.
		notifyIfLoaded();
	}

	public boolean hasServers(){
		return servers != null;
	}
	
	public boolean hasAnyServers(){
		return hasServers() && servers.size() > 0; 
	}
	
	private void notifyIfLoaded() {
		if (hasServers())
			onReady(hasAnyServers());
	}
	
	public abstract void onReady(boolean hasServers);
}
