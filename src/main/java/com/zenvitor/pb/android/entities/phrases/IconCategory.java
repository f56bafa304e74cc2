/*
 * Category built in code with a fixed title and a given item list, optionally showing a bitmap
 * from a resource id.
 */
package com.zenvitor.pb.android.entities.phrases;

import android.graphics.Bitmap;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.help_classes.ImageHelper;

import java.util.List;

public class IconCategory extends CategoryGroup {
	private final int imageResId;
	private String fixedTitle;
	
	public IconCategory(String title, List<CategoryItemBase> items) {
		this(title, 0, items);
	}
	
	public IconCategory(String title, int imageResId, List<CategoryItemBase> items) {
		// No JSON is passed; the items are assigned directly afterwards.
		super(null, CategoryGroup.creator);
		this.imageResId = imageResId;
		this.fixedTitle = title;
		subItems = items;
	}
	
	@Override
	public Bitmap getImage() {
		// A resource id of 0, which the two-argument constructor uses, gives no image.
		return imageResId > 0 ? ImageHelper.getBitmap(imageResId) : null;
	}

	@Override
	public String getTitle() {
		return fixedTitle;
	}
	
	@Override
	public String getText() {
		return fixedTitle;
	}	
}
