package com.zenvitor.android.common.entities.products;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.android.common.installation.ProductAction;

/**
 * Product entry; only the state and the row id are settable through this interface, every other value is read-only
 * here.
 */
public interface IProduct extends IEntry {
	void setState(int state);
	void setId(int id);
	String getCode();
	String getName();
	String getTitle();
	int getVersionCode();
	String getDescription();
	String getImageUrl();
	int getInstalledCode();
	ProductAction getAction();
	long getDownloadSize();
	int getVersion();
	String getLanguage();
	int getSortOrder();
}
