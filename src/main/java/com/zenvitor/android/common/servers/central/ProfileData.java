/*
 * Base for profile objects that turn property changes into one state notification. Listeners made
 * by createListener and the nested MapChangeListener both call notifyChanged, which passes the
 * subclass's getStateCode value to the stored IPropertyStateListener. The raw JSON sits in data
 * and is replaced wholesale by setData.
 */
package com.zenvitor.android.common.servers.central;

import com.zenvitor.android.common.properties.AbstractProperty;
import com.zenvitor.android.common.properties.IPropertyListener;
import com.zenvitor.android.common.properties.IPropertyMapListener;
import com.zenvitor.android.common.servers.IPropertyStateListener;

import org.json.JSONObject;

public abstract class ProfileData {
	private JSONObject data;
	private IPropertyStateListener stateListener;
	
	//Change Listener
	protected <T> IPropertyListener<T> createListener(){
		// Ignores the old and new values; any change, even one that sets an equal value, triggers
		// notifyChanged.
		return new IPropertyListener<T>() {
			public void onPropertyChanged(AbstractProperty property, T oldValue, T newValue) {
				notifyChanged();
			};
		};
	}
	
	protected void notifyChanged(){
		// With no listener attached, the change is dropped without error.
		if (stateListener != null)
			stateListener.onStateChanged(getStateCode());
	}
	
	/**
	 * Read anew on each notification, so the code sent reflects the state at that moment.
	 */
	protected abstract int getStateCode();

	protected void setData(JSONObject data){
		this.data = data;
	}

	/**
	 * Static nested class, so it holds its ProfileData through the constructor argument rather
	 * than an implicit outer reference.
	 */
	static class MapChangeListener implements IPropertyMapListener {
		private final ProfileData profileData;

		MapChangeListener(ProfileData profileData) {
			this.profileData = profileData;
		}
		
		public <T> void onPropertyChanged(AbstractProperty property, T oldValue, T newValue) {
			profileData.notifyChanged();
		}
	}
}
