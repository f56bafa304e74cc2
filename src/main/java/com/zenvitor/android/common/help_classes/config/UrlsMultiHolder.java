/*
 * Holds the current Endpoint and answers location questions about it, giving false, or -1 for the
 * location type, while no endpoint is set.
 */
package com.zenvitor.android.common.help_classes.config;

public abstract class UrlsMultiHolder extends UrlsHolder {
	private Endpoint endpoint;
	
	public boolean hasValidAddress() {
		return endpoint != null && endpoint.hasAddress();
	}
	
	public Endpoint getEndpoint() {
		return endpoint;
	}
	
	/**
	 * Subclasses get onEndpointChanged on every call, even with null or the same endpoint, so they
	 * can rebuild their addresses.
	 */
	public void setEndpoint(Endpoint endpoint) {
		this.endpoint = endpoint;
		onEndpointChanged();
	}
	
		
	public boolean isChina() {
		return endpoint != null && endpoint.isChina();
	}
	
	public boolean isUsa() {
		return endpoint != null && endpoint.isUsa();
	}
	
	public boolean isOutsideChina() {
		return endpoint != null && endpoint.isOutsideChina();
	}
	
	public boolean isAsiaDev() {
		return endpoint != null && endpoint.isAsiaDev();
	}
	
	public int getLocationType() {
		return endpoint != null ? endpoint.getLocation() : -1;
	}
	
	protected abstract void onEndpointChanged();
}
