package com.zenvitor.pb.android.servers.central;

import com.zenvitor.android.common.serialization.JsonEntry.IListCreator;
import com.zenvitor.pb.android.help_classes.ProfileImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Element factory for JsonHelper.parseList. create returns null for an avatar whose ProfileImage
 * is empty.
 */
final class AvatarListCreator implements IListCreator {
	// empty avatars are skipped
	@Override
	public ProfileImage create(String jsonListElement, JSONObject jsonObj) {
		final ProfileImage avatar = ProfileImage.fromJson(jsonObj);
		return avatar.isEmpty() ? null : avatar;
	}

	@Override
	public List<ProfileImage> createList() {
		return new ArrayList<ProfileImage>();
	}
}
