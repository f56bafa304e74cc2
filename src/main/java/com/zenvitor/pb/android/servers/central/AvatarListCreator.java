package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry.IListCreator;
import com.zenvitor.pb.android.help_classes.ImageHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Element factory for JsonHelper.parseList. createItem returns null for an avatar whose
 * ImageHolder is empty.
 */
final class AvatarListCreator implements IListCreator {
	// empty avatars are skipped
	@Override
	public ImageHolder createItem(String jsonListElement, JSONObject jsonObj) {
		final ImageHolder avatar = ImageHolder.fromJson(jsonObj);
		return avatar.hasNoUrl() ? null : avatar;
	}

	@Override
	public List<ImageHolder> createList() {
		return new ArrayList<ImageHolder>();
	}
}
