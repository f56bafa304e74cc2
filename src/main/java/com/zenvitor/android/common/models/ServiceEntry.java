/*
 * Holds the server configuration for one build type: a central and a chat URL holder, an optional
 * maintenance rule, and compatibility flags gathered from central endpoints. Endpoints are turned
 * into holders through the injected IUrlHoldersWrapper, and each central holder with a valid
 * address records its endpoint's compatibilities in two maps. getCompatibilities then resolves the
 * flags for the current central location, isReady needs both holders to have valid addresses, and
 * describe renders both holders for display.
 */
package com.zenvitor.android.common.models;

import com.zenvitor.android.common.help_classes.IUrlHoldersWrapper;
import com.zenvitor.android.common.help_classes.StringConsts;
import com.zenvitor.android.common.help_classes.config.Compatibilities;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.Endpoint.EndpointMeta;
import com.zenvitor.android.common.help_classes.config.INamedItem;
import com.zenvitor.android.common.help_classes.config.UrlsMultiHolder;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;

import java.util.HashMap;
import java.util.Map;

public class ServiceEntry  implements INamedItem{

    private MaintenanceRule maintenanceRule;
	private final EBuildType buildType;
	private final IUrlHoldersWrapper urlHoldersWrapper;
	private UrlsMultiHolder centralHolder;
	private UrlsMultiHolder chatHolder;
	/**
	 * Keyed by endpoint location, while metaCompatibilities is keyed by meta id minus one, so both
	 * are matched by the same location lookup in getCompatibilities.
	 */
	private Map<Integer, Compatibilities> centralCompatibilities = new HashMap<Integer, Compatibilities>();
	private Map<Integer, Compatibilities> metaCompatibilities = new HashMap<Integer, Compatibilities>();

	public ServiceEntry(EBuildType buildType, IUrlHoldersWrapper urlHoldersWrapper){
		this.buildType = buildType;
		this.urlHoldersWrapper = urlHoldersWrapper;
	}
	
	public EBuildType getBuildType() {
		return buildType;
	}

	public String getBuildTypeName() {
		return StringConsts.buildTypeName(buildType);
	}

	public void setCentralEndpoint(Endpoint endpoint){
		// Only the central holder is resolved with the build type; the chat endpoint below is
		// resolved without it.
		setCentralHolder(urlHoldersWrapper.getUrlsHolder(endpoint, buildType));
	}
	
	public void setChatEndpoint(Endpoint endpoint){
		setChatHolder(urlHoldersWrapper.getUrlsHolder(endpoint));
	}
	
	public boolean isReady(){
		return centralHolder != null && centralHolder.hasValidAddress() &&
			chatHolder != null && chatHolder.hasValidAddress();
	}

    public MaintenanceRule getMaintenanceRule() {
        return maintenanceRule;
    }

    public ServiceEntry setMaintenanceRule(MaintenanceRule maintenanceRule) {
        this.maintenanceRule = maintenanceRule;
        return this;
    }

    public UrlsMultiHolder getCentralHolder() {
		return centralHolder;
	}

	public UrlsMultiHolder getChatHolder() {
		return chatHolder;
	}

	public void setCentralHolder(UrlsMultiHolder centralHolder) {
		this.centralHolder = centralHolder;
		
		// The holder is stored even when null or without a valid address, but only a valid one
		// registers compatibilities, and registered entries are never removed.
		if (this.centralHolder != null && this.centralHolder.hasValidAddress())
			registerCompatibility(this.centralHolder.getEndpoint());
	}

	private void registerCompatibility(Endpoint endpoint){
		// An existing entry is replaced only by a nonzero value: if location 2 holds 5 and a later
		// endpoint there reports 0, the 5 stays, while an empty slot takes even 0.
		if (centralCompatibilities.get(endpoint.getLocation()) == null || endpoint.getCompatibilities() != 0)
			centralCompatibilities.put(endpoint.getLocation(), new Compatibilities(endpoint.getCompatibilities()));
		if (endpoint.getMetas() != null){
			for(EndpointMeta eMeta : endpoint.getMetas())
				metaCompatibilities.put(eMeta.getId() - 1, eMeta.getCompatibilities());
		}
	}
	
	public void setChatHolder(UrlsMultiHolder chatHolder) {
		this.chatHolder = chatHolder;
	}

	public String describe(){
		// Yields a line such as "<build name> : Central - <name> : Chat - Error"; auto endpoints
		// show their label instead of their name.
		StringBuilder sb = new StringBuilder(getBuildTypeName());
		sb.append(" : ");
		sb.append("Central - ");
		if (centralHolder != null && centralHolder.hasValidAddress()){
			Endpoint endpoint = centralHolder.getEndpoint();
			sb.append(endpoint.isAuto() ? endpoint.getLabel() : endpoint.getName());
		}
		else
			sb.append("Error");
		sb.append(" : ");
		sb.append("Chat - ");
		if (chatHolder != null && chatHolder.hasValidAddress()){
			Endpoint endpoint = chatHolder.getEndpoint();
			sb.append(endpoint.isAuto() ? endpoint.getLabel() : endpoint.getName());
		}
		else
			sb.append("Error");
		return sb.toString();
	}


    @Override
	public String getDisplayName() {
		return getBuildTypeName();
	}

	public Compatibilities getCompatibilities(){
		if (centralHolder == null || !centralHolder.hasValidAddress())
			return Compatibilities.NONE;
		// A meta entry wins over a central one for the same location; with neither, the result is
		// NONE.
		Compatibilities result = metaCompatibilities.get(centralHolder.getEndpoint().getLocation());
		if (result == null){
			result = centralCompatibilities.get(centralHolder.getEndpoint().getLocation());
			if (result == null)
				result = Compatibilities.NONE;
		}
		return result;
	}
	
	public boolean hasMetaCompatibilities(){
		// True once any valid central endpoint has carried at least one meta, since meta entries
		// are only ever added.
		return metaCompatibilities.size() > 0;
	}

	public boolean isCentralChina() {
		return centralHolder != null && centralHolder.isChina();
	}

	public boolean isCentralUsa() {
		return centralHolder != null && centralHolder.isUsa();
	}

	public boolean isCentralOutsideChina() {
		return centralHolder != null && centralHolder.isOutsideChina();
	}

    public boolean isCentralAsiaDev() {
        return centralHolder != null && centralHolder.isAsiaDev();
    }

}
