/*
 * Holds the chat server list for each build type, plus a url holder bound to one chosen endpoint.
 * The lists are built once, at class load, from the secure-connection and advanced-connection
 * settings, so later changes to those settings do not rebuild them. getEndpoints returns a list,
 * or a single override entry when a server is configured. create binds an endpoint whose valid
 * address becomes the url.
 */
package com.zenvitor.pb.android.help_classes.url;

import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.IUrl;
import com.zenvitor.android.common.help_classes.config.UrlsMultiHolder;
import com.zenvitor.pb.android.help_classes.ServerRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatEndpoints extends UrlsMultiHolder {
	/**
	 * Filled only in the static block: BETA and PRODUCTION get one entry each, and LIVE gets two
	 * or four.
	 */
	private static final Map<EBuildType, List<Endpoint>> endpointsByBuild;
	static {
		endpointsByBuild = new HashMap<EBuildType, List<Endpoint>>();

		//region Beta
		List<Endpoint> beta = new ArrayList<Endpoint>();
		beta.add(new Endpoint("Asia", "http://chat-beta.example/v2/apis/pba.php", ServerRegion.OUTSIDE_CHINA.code));
		endpointsByBuild.put(EBuildType.BETA, beta);
		//endregion

		//region Production
		List<Endpoint> prod = new ArrayList<Endpoint>();
		prod.add(new Endpoint("Asia", "http://chat-prod.example/v2/apis/pba.php", ServerRegion.OUTSIDE_CHINA.code));
		endpointsByBuild.put(EBuildType.PRODUCTION, prod);
		//endregion

		//region Live
		List<Endpoint> live = new ArrayList<Endpoint>();
		// The secure setting only chooses https over http; both branches add the same names and
		// regions.
		if (AppConfig.DEFAULT.isSecureConnection()) {
			live.add(new Endpoint("Asia", "https://chat-asia.example/v3/apis/pba.php", ServerRegion.OUTSIDE_CHINA.code));
			live.add(new Endpoint("China", "https://chat-china.example/v3/apis/pba.php", ServerRegion.CHINA.code));
			// Advanced connection adds USA and Asia Dev, which takes LIVE from two entries to
			// four.
			if (AppConfig.DEFAULT.getContactStore().isAdvancedConnection()) {
				live.add(new Endpoint("USA", "https://chat-usa.example/v3/apis/pba.php", ServerRegion.USA.code));
				live.add(new Endpoint("Asia Dev", "https://chat-asia-dev.example/v3/apis/pba.php", ServerRegion.ASIA_DEV.code));
			}
		} else {
			live.add(new Endpoint("Asia", "http://chat-asia.example/v3/apis/pba.php", ServerRegion.OUTSIDE_CHINA.code));
			live.add(new Endpoint("China", "http://chat-china.example/v3/apis/pba.php", ServerRegion.CHINA.code));
			if (AppConfig.DEFAULT.getContactStore().isAdvancedConnection()) {
				live.add(new Endpoint("USA", "http://chat-usa.example/v3/apis/pba.php", ServerRegion.USA.code));
				live.add(new Endpoint("Asia Dev", "http://chat-asia-dev.example/v3/apis/pba.php", ServerRegion.ASIA_DEV.code));
			}
		}
		endpointsByBuild.put(EBuildType.LIVE, live);
		//endregion	
	}
	
	/**
	 * Returns the shared mutable list, or null for a build type not put above; with the server
	 * setting (AppConfig.getServer), one Asia entry there.
	 */
	public static List<Endpoint> getEndpoints(EBuildType buildType) {
		String server = AppConfig.DEFAULT.getServer("/v3/apis/pba.php", null);
		return server == null ? endpointsByBuild.get(buildType) : Collections.singletonList(new Endpoint("Asia", server, ServerRegion.OUTSIDE_CHINA.code));
	}
	
	public static ChatEndpoints create(Endpoint endpoint) {
		// The only way to build an instance, because the constructor is private.
		ChatEndpoints ep = new ChatEndpoints();
		ep.setEndpoint(endpoint);
		return ep;
	}

	private ChatEndpoints() { }

	@IUrl("")
	private String url;
	public String getUrl() {
		return getUrlValue();
	}
	public String getUrlValue() {
		return url;
	}

	@Override
	protected void onEndpointChanged() {
		// Without a valid address the url keeps whatever value it already had.
		if (hasValidAddress()) {
			applyBaseUrl(this, getEndpoint().getAddress());
		}
		
	}
}
