package com.zenvitor.android.common.entities.products;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.android.common.installation.ProductAction;

/**
 * Product entry; only the state is settable through this interface, every other value is read-only
 * here.
 */
public interface IProduct extends IEntry {
	void setState(int state);
	String getCode();
	String getName();
	String getTitle();
	int getType();
	String getDescription();
	String getImageUrl();
	int getCount();
	ProductAction getAction();
	long getTimestamp();
	int getVersion();
	String getLanguage();
	int getSortOrder();
}
