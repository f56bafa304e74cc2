/*
 * Lets the user pick a server region from those covered by the endpoints of the service's build
 * type. Choosing a region other than the current one copies that region's central and chat
 * endpoints into the service entry, keeps the old central metas, saves the entry and calls
 * AppSession.restoreSession before the listener refreshes. The dialog is meant to be built through
 * newInstance, which loads the regions and sets the listener.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.help_classes.url.ChatEndpoints;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServerChoiceDialog extends DialogFragment implements android.content.DialogInterface.OnClickListener {
	private List<ServerRegion> regions;
	private ServiceEntry entry;
	private Refreshable listener;
	
	public static ServerChoiceDialog newInstance(ServiceEntry service, Refreshable returnView){
		ServerChoiceDialog dialog = new ServerChoiceDialog();
		dialog.loadRegions(service);
		dialog.setListener(returnView);
		return dialog;
	}
	
	/**
	 * Each endpoint maps to exactly one region; anything not at location 1, 2 or 3 counts as outside
	 * China. The set collapses duplicates, so the list order follows the hash set.
	 */
	private void loadRegions(ServiceEntry service){
		this.entry = service;
		List<Endpoint> list = UrlsConfig.getEndpoints(entry.getBuildType());
		Set<ServerRegion> regions = new HashSet<ServerRegion>();
		for (Endpoint endpoint: list){
			if (endpoint.isChina())
				regions.add(ServerRegion.CHINA);
			else if (endpoint.isUsa())
				regions.add(ServerRegion.USA);
			else if (endpoint.isAsiaDev())
				regions.add(ServerRegion.ASIA_DEV);						
			else
				regions.add(ServerRegion.OUTSIDE_CHINA);
		}
		this.regions = Arrays.asList(regions.toArray(new ServerRegion[regions.size()]));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Recreated by the system (the screen turned), it has none of what newInstance gave it:
		// the regions come again from the service, which is the one newInstance is always given.
		if (regions == null)
			loadRegions(AppSession.getService());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    	builder.setTitle(R.string.current_server_connection_colon);
    	// Adapter positions match indexes in regions, and onClick relies on this.
    	builder.setAdapter(new PhraseListAdapter(regions), this);
    	builder.setNegativeButton(android.R.string.cancel, null);
    	
        return builder.create();
	}
	
	/**
	 * Shows nothing when a fragment with the same tag is already in the manager, so repeated calls
	 * open a single dialog.
	 */
	@Override public void show(FragmentManager manager, String tag) {
	    if (manager.findFragmentByTag(tag) == null) {
	        super.show(manager, tag);
	    }
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			break;
			default:
				// which is the position of the tapped row in regions.
				ServerRegion current = regions.get(which);
				boolean outsideChina = current == ServerRegion.OUTSIDE_CHINA;
				boolean china = current == ServerRegion.CHINA;
				boolean usa = current == ServerRegion.USA;
				boolean asiaDev = current == ServerRegion.ASIA_DEV;

				// Nothing is changed or saved unless an entry exists and the chosen region differs
				// from its current central region; otherwise the method returns early.
				if (entry != null && (entry.isCentralOutsideChina() != outsideChina ||
					entry.isCentralChina() != china ||
					entry.isCentralUsa() != usa ||
					entry.isCentralAsiaDev() != asiaDev)) {

					// The current central endpoint's metas are kept and put on the copied
					// endpoint, so switching region keeps them.
					List<Endpoint.EndpointMeta> externalUrls = entry.getCentralHolder().getEndpoint().getMetas();

					// Takes the first endpoint whose location equals the region's code; with no
					// match the central endpoint is left as it was, and the chat loop below
					// behaves the same way.
					for (Endpoint endpoint: UrlsConfig.getEndpoints(entry.getBuildType()))
						if (endpoint.getLocation() == current.code){
							entry.setCentralEndpoint(endpoint.copy());
							entry.getCentralHolder().getEndpoint().setMetas(externalUrls);
							break;
						}
					for (Endpoint endpoint: ChatEndpoints.getEndpoints(entry.getBuildType()))
						if (endpoint.getLocation() == current.code){
							entry.setChatEndpoint(endpoint.copy());
							break;
						}
				}
				else		
					return;
				
				// The entry is set and saved before the session is restored, and the listener
				// refreshes last, once the new endpoints are in place.
				AppSession.setService(entry);
				AppSession.saveEndpoints(entry);
				AppSession.restoreSession();
				if (listener != null)
					listener.refresh();
				break;
		}
	}
	
	public void setListener(Refreshable listener) {
		this.listener = listener;
	}
}
