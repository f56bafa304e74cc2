/*
 * Registers a fixed set of image-text groups with the inherited lookup maps, so tags in text can
 * be resolved to drawables.
 */
package com.zenvitor.pb.android.help_classes.promo;

import com.zenvitor.android.common.help_classes.spannable.ImageTextGroup;
import com.zenvitor.android.common.help_classes.spannable.ImagesTextHolder;
import com.zenvitor.android.pbapp.es.R;

import java.util.ArrayList;
import java.util.List;

public class PromoGroups extends ImagesTextHolder
{
	/**
	 * Created eagerly when the class loads, and the private constructor prevents other instances.
	 */
	public static PromoGroups instance = new PromoGroups();
	public final List<ImageTextGroup> groupList = new ArrayList<ImageTextGroup>(); 
	
	private PromoGroups()
	{
		addGroups(); 
	}

	private void addGroups()
	{
		groupList.add(new ImageTextGroup(this, "<i#001>", 	R.drawable.ic_promo_number_1, 		128515, "(img_orange_01)"));
		groupList.add(new ImageTextGroup(this, "<i#002>", 	R.drawable.ic_promo_number_2, 		128512, "(img_orange_02)"));
		groupList.add(new ImageTextGroup(this, "<i#003>", 	R.drawable.ic_promo_number_3, 		128521, "(img_orange_03)"));
		
		// Each group is indexed once under its own key in groups, and once per entry of its keys
		// list in groupsById.
		for (ImageTextGroup g : groupList) {
			groups.put(g.key, g);
			for (String key : g.keys)
				groupsById.put(key, g);
		}
	}
}
