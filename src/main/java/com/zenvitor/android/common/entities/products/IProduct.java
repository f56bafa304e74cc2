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
	String getRelativeIconUrl();
	String getProductId();
	String getRelativeFileUrl();
	int getVersion();
	String getTitle();
	String getDescription();
	int getState();
	ProductAction getAction();
	long getDownloadSize();
	int getType();
	String getData();
	int getSortOrder();
}
