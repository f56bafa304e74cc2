package com.zenvitor.android.common.servers.central;

import com.zenvitor.android.common.properties.AbstractProperty;
import com.zenvitor.android.common.properties.IPropertyMapListener;

/**
 * Map listener that forwards every property change to the owning profile data's notifyChanged.
 */
class ProfileData$2 implements IPropertyMapListener {
	private final ProfileData profileData;

	ProfileData$2(ProfileData profileData) {
        this.profileData = profileData;
    }
	
	public <T> void onPropertyChanged(AbstractProperty property, T oldValue, T newValue) {
		profileData.notifyChanged();
	}
}
