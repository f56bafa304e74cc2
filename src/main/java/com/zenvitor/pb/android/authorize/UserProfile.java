/*
 * Wraps an IUser as a profile. Five values are copied from the entity's getters once, in the
 * constructor, while the login name and the user itself are read from the entity on each call. Two
 * derived profiles, a settings object parsed from JSON and a server profile, are built on first
 * request and then cached.
 */
package com.zenvitor.pb.android.authorize;

import com.zenvitor.android.common.properties.IntegerProperty;
import com.zenvitor.android.common.properties.StringProperty;
import com.zenvitor.android.common.servers.central.IUser;

public class UserProfile {
	private final StringProperty name;
	private final IntegerProperty status;
	private final StringProperty login;
	private final StringProperty email;
	private final StringProperty nickname;
	private final int type;
	private final int role;
	
	private com.zenvitor.pb.android.help_classes.UserProfile settings;
	private com.zenvitor.pb.android.servers.central.UserProfile server;
	private IUser user;

	/**
	 * Each property reads its IUser getter only here, so later changes to the entity are not seen
	 * by getName, getLogin, getStatus or getEmail.
	 */
	public UserProfile(IUser entity) {
		user = entity;
		name = new StringProperty(entity.getCity());
		status = new IntegerProperty(entity.getGender());
		login = new StringProperty(entity.getCountry());
		email = new StringProperty(entity.getAvatar());
		nickname = new StringProperty(entity.getEmail());
		type = entity.getStatus();
		role = entity.getFlags();
	}
	
	public String getName() {
		return name.get();
	}

	public String getLogin() {
		return login.get();
	}

	public int getStatus() {
		return status.get();
	}
	
	public String getEmail() {
		return email.get();
	}
	
	public IUser getUser() {
		return user;
	}
	
	public String getLoginName() {
		return user.getName();
	}

	/**
	 * Parses the JSON held in the entity's surname field. A null result is not cached, so
	 * getSettings calls this again on its next use.
	 */
	protected com.zenvitor.pb.android.help_classes.UserProfile createSettings() {
		return com.zenvitor.pb.android.help_classes.UserProfile.fromJson(user.getSurname());
	}

	/**
	 * Parses the entity's nickname value; getServer caches a non-null result the same way
	 * getSettings does.
	 */
	protected com.zenvitor.pb.android.servers.central.UserProfile createServer() {
		return com.zenvitor.pb.android.servers.central.UserProfile.parse(user.getNickname());
	}

	public com.zenvitor.pb.android.help_classes.UserProfile getSettings() {
		if (settings == null)
			settings = createSettings();
		return settings;
	}
	
	public com.zenvitor.pb.android.servers.central.UserProfile getServer() {
		if (server == null)
			server = createServer();
 		return server;
	}
}
