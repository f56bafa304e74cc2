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
	 * Always notifies the subclass, even when the same endpoint is set again.
	 */
	public void setEndpoint(Endpoint endpoint) {
		this.endpoint = endpoint;
		onEndpointChanged();
	}
	
		
	public boolean isLocationType1() {
		return endpoint != null && endpoint.isLocationType1();
	}
	
	public boolean isLocationType2() {
		return endpoint != null && endpoint.isLocationType2();
	}
	
	public boolean isLocationType0() {
		return endpoint != null && endpoint.isLocationType0();
	}
	
	public boolean isLocationType3() {
		return endpoint != null && endpoint.isLocationType3();
	}
	
	/**
	 * -1 means no endpoint is set.
	 */
	public int getLocationType() {
		return endpoint != null ? endpoint.getLocation() : -1;
	}
	
	protected abstract void onEndpointChanged();
}
