package com.zenvitor.pb.android.help_classes.languages;

import com.zenvitor.pb.android.servers.web.model.LanguageEntry;

import java.util.List;

public abstract class ServerListListener{
	public void onServersLoaded(List<LanguageEntry> servers){}
}
