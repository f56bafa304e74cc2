/*
 * Holds the app's sign-in state in static fields: the current user, that user's session config,
 * parsed server endpoints, the service entry with central and chat addresses, and fixed app
 * directories set up at class load. A login goes through loginWithProfile, reached from a server
 * response or from stored build params. It writes the user to AppConfig, creates a per-user
 * SessionConfig named from build type and user id, parses endpoints in initializeSession and saves
 * the token. On later starts, restoreSession and getProfile rebuild the same state lazily from
 * AppConfig when the stored auth state is valid. Login, logout, endpoint saving, lazy profile
 * loading and getConfig all synchronize on lock.
 */
package com.zenvitor.pb.android.authorize;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zenvitor.android.common.authorize.EnvironmentException;
import com.zenvitor.android.common.authorize.PathWrapper;
import com.zenvitor.android.common.authorize.ProfileException;
import com.zenvitor.android.common.help_classes.StringConsts;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.pb.android.api.response.AccountResponse;
import com.zenvitor.pb.android.api.response.AccountResult;
import com.zenvitor.pb.android.api.response.AccountResultImpl;
import com.zenvitor.pb.android.content.ContentInfo;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.remote.files.AudioFiles;
import com.zenvitor.pb.android.remote.files.PhrasebookLoader;
import com.zenvitor.pb.android.data.store.BuildParams;
import com.zenvitor.pb.android.data.store.IBDataStore;
import com.zenvitor.pb.android.data.local.store.LocalDataStore;
import com.zenvitor.pb.android.help_classes.AppDirectories;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.UrlHoldersProvider;
import com.zenvitor.pb.android.help_classes.languages.ServerListProvider;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.help_classes.url.ConfigEntry;
import com.zenvitor.pb.android.help_classes.url.ServerEndpoints;
import com.zenvitor.pb.android.help_classes.url.ChatEndpoints;
import com.zenvitor.pb.android.help_classes.url.SessionConfig;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.UserEntry;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class AppSession {

	/**
	 * Per-user session config, or null when signed out; getUserConfig fills it with a shared
	 * "app.userconfig" config until a login replaces it, and getStatus reads its auth state.
	 */
	private static SessionConfig userConfig;
	/**
	 * Written only by restoreSession, so it stays false until that has run without throwing and
	 * with a central endpoint configured.
	 */
	private static boolean loggedIn;
	/**
	 * User root directory, named "<build prefix>_<user id>", or "<build prefix>_" when no user is
	 * known.
	 */
	private static final AtomicReference<PathWrapper> userPath = new AtomicReference<>();
	private static final Object lock = new Object();
	/**
	 * Signed-in user; null makes getProfile try to reload the user saved in AppConfig.
	 */
	private static final AtomicReference<UserEntry> currentProfile = new AtomicReference<>();
	/**
	 * Endpoints parsed from the session config's environment string; getConfig restores the
	 * session while this is null.
	 */
	private static ServerEndpoints config;
	private static final PathWrapper flagsDir;
	private static final PathWrapper audioDir;
	private static final PathWrapper mediaDir;
	private static final PathWrapper contentDir;
	private static final PathWrapper avatarsDir;
	private static final PathWrapper recDir;
	private static volatile ContentInfo appCore;
	/**
	 * Built once by initializeSession while null; applyBuildConfig sets it back to null so the
	 * next initialization rebuilds it from new endpoints, and setService can replace it directly.
	 */
	private static ServiceEntry service;
	
	static {
		// These directories are wrapped once at class load and are shared by all users, unlike
		// userPath.
		String sRoot = AppDirectories.getFilesDirPath();
		flagsDir = new PathWrapper(sRoot, "flags", true);//wrap flags directory
		audioDir = new PathWrapper(sRoot, "audio", false);//wrap audio directory
		mediaDir = new PathWrapper(sRoot, "media", true);//wrap media directory
		contentDir = new PathWrapper(sRoot, "content", true);//wrap contents directory
		avatarsDir = new PathWrapper(sRoot, "avatars", true);//wrap avatars directory
		recDir = new PathWrapper(sRoot, "u_rec", true);//wrap records directory
		appCore = new ContentInfo();
	}

	public static ContentInfo getAppCore() {
		return appCore;
	}
	
	public static ServiceEntry getService() {
		return service;
	}
	
	/**
	 * True - when session restored
	 */
	public static boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * Restore session
	 */
	public static boolean restoreSession() {
		// Starting from false means an exception or an empty central endpoint makes the method
		// return false.
		loggedIn = false;
		try {
			AppConfig appConfig = AppConfig.DEFAULT;
			String centralEndpoint = appConfig.getCentralEndpoint();
			if (!TextUtils.isEmpty(centralEndpoint)) {
				// Clearing the cached user forces loadProfile to reread it from AppConfig instead
				// of returning the cached one.
				currentProfile.set(null);
				if (loadProfile(false) == null){
					// With no valid saved user, the shared default config is used with no user.
					// loggedIn still becomes true even if initializeSession fails, because that
					// failure comes back as a return value, not an exception.
					initializeSession(getUserConfig(), appConfig, null);
				}
				applyBuildFlags();
				loggedIn = true;
			}
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return loggedIn;
	}

	public static void applyBuildFlags() {
		// Does nothing until endpoints have been parsed; otherwise the same CDN flag is passed to
		// both the phrasebook and audio loaders.
		if (config != null) {
			boolean serverMode = AppConfig.DEFAULT.getContactStore().isUseCdn();
			PhrasebookLoader.applyServerMode(serverMode);
			AudioFiles.applyServerMode(serverMode);
		}
	}
	
	/**
	 * Id of current user
	 */
	public static String getProfileId() {
		// Goes through getProfileOrNull, so this may trigger a lazy profile load; it returns ""
		// when there is no user.
		UserEntry user = getProfileOrNull();
		return user != null ? user.getUserId() : "";
	}

	/**
	 * Logout
	 */
	public static void logout() {
		clearSession(true);
		// The services' logout receivers (ReceiverLogout) drop what they hold for the session.
		LocalBroadcastManager.getInstance(AppHelper.getContext()).sendBroadcast(new Intent("ActionLogout"));
	}
	
	/**
	 * End session
	 */
	public static void clearSession(boolean clearLocalData) {
		// Under lock, so a concurrent login cannot interleave with the reset; with clearLocalData
		// false the stored build params are kept and only in-memory state and connections are
		// dropped.
		synchronized (lock) {
			resetSessionState();
			ConnectionRegistry.closeAll();
			if (clearLocalData)
				LocalDataStore.getStore().saveParams((BuildParams) null);
		}
	}

	private static void resetSessionState() {
		// An empty user id makes hasSavedProfile false, so getProfile will not reload the old
		// user; config and service are left as they are.
		AppConfig.DEFAULT.setUserId("");
		currentProfile.set(null);
		userConfig = null;
		userPath.set(null);
	}

	/**
	 * Returns false instead of throwing, and any field set before the failing step (such as
	 * userPath) stays set.
	 */
	private static boolean initializeSession(SessionConfig config, AppConfig appConfig, UserEntry user) {
		boolean result = false;
		try {
			setUserPath(appConfig, user);
			// The parameter named config shadows the static field, hence the class-qualified
			// assignment.
			AppSession.config = ServerEndpoints.parse(config.getEnvironment());//Configuration struct
			// An existing service is kept, so changed endpoints only take effect once service has
			// been set to null.
			if (service == null) {
				service = new ServiceEntry(appConfig.getBuildType(), UrlHoldersProvider.INSTANCE);
				service.setCentralEndpoint(new Endpoint(AppConfig.DEFAULT.getCentralEndpoint()));
				service.setChatEndpoint(new Endpoint(AppConfig.DEFAULT.getChatEndpoint()));
			}
			result = true;
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return result;
	}

	private static void setUserPath(AppConfig appConfig, UserEntry user) {
		//user root path
		String userId = user != null ? user.getUserId() : "";
		userPath.set(getProfilePath(userId, appConfig.getBuildType()));
	}
	
	public static boolean isMockEnabled() {
		return false;
	}
	
	/**
	 * records folder
	 */
	public static File getRecDir() {
		return recDir.getDirectory();
	}

	/**
	 * audio files directory
	 */
	public static File getAudioDir() {
		return audioDir.getDirectory();
	}

	/**
	 * Get information structure
	 */
	public static ServerEndpoints getConfig() throws EnvironmentException {
		// On first use this restores the session under lock and throws EnvironmentException if
		// endpoints are still null afterwards.
		if (config == null) {
			synchronized (lock) {
				restoreSession();
				if (config == null) {
					throw new EnvironmentException();
				}
			}
		}
		return config;
	}


	private static String getBuildPrefix(EBuildType buildType) {
		return StringConsts.buildTypeName(buildType).toLowerCase();
	}
	
	/**
	 * For name "42" this gives "p_42", where p is the lowercased build-type name; user paths, user
	 * configs and keys all share this naming, so each build type keeps its own set.
	 */
	private static String formatName(String name, EBuildType buildType) {
		return String.format("%s_%s", getBuildPrefix(buildType), name);
	}
	
	/**
	 * Folder for storing Media files
	 */
	public static File getMediaDir() {
		return mediaDir.getDirectory();
	}

	/**
	 * Folder for storing content
	 */
	public static File getContentDir() {
		return contentDir.getDirectory();
	}
	
	/**
	 * Flags dir
	 */
	public static File getFlagsDir() {
		return flagsDir.getDirectory();
	}

	/**
	 * Account key
	 */
	public static String getAccountKey() {
		// Uses the stored user id with version 1, e.g. "p_42_1".
		return buildKey(AppConfig.DEFAULT.getUserId(), 1);
	}

	/**
	 * Build key
	 */
	public static String buildKey(String key, int version) {
		// Example: key "42" with version 1 gives "p_42_1"; any version of 0 or less drops the
		// suffix and gives "p_42".
		return version <= 0 ? formatName(key, AppConfig.DEFAULT.getBuildType()) : String.format("%s_%d", formatName(key, AppConfig.DEFAULT.getBuildType()), version);
	}
	
	/**
	 * User configuration
	 */
	public static SessionConfig getUserConfig() {
		if (userConfig == null)
			userConfig = new SessionConfig("app.userconfig");
		return userConfig;
	}


	/**
	 * User client
	 */
	public static UrlsConfig getClient() throws EnvironmentException {
		requireService();
		// The central holder is cast to UrlsConfig; a holder of another type would fail with
		// ClassCastException.
		return (UrlsConfig) service.getCentralHolder();
	}
	
	/**
	 * Chat config
	 */
	public static ChatEndpoints getChatConfig() throws EnvironmentException {
		requireService();
		return (ChatEndpoints) service.getChatHolder();
	}

	private static void requireService() throws EnvironmentException {
		if (service == null) {
			throw new EnvironmentException("_service is null.");
		}
	}

	/**
	 * Time zone offset in seconds
	 */
	public static int getTimezoneOffset() {
		// Includes daylight saving at the current instant, e.g. a zone at UTC+3 gives 10800000 ms
		// / 1000 = 10800.
		return TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;
	}

	/**
	 * Set service entry
	 */
	public static void setService(ServiceEntry service) {
		// Entries that are not ready are ignored. A ready entry also writes its build type and
		// both endpoints, as JSON, into AppConfig.
		if (service.isReady()) {
			AppSession.service = service;
			AppConfig.DEFAULT.setBuildType(service.getBuildType());
			AppConfig.DEFAULT.setEndpoints(service.getCentralHolder().getEndpoint().toJsonString(),
					service.getChatHolder().getEndpoint().toJsonString());
		}
	}

	public static void saveEndpoints(ServiceEntry service) {
		// Like setService, an entry without addresses (one that only carries the server's
		// maintenance rule) changes nothing.
		if (!service.isReady())
			return;
		// Stores, as the user config's environment, default endpoints built from the meta whose
		// name matches the central endpoint's name. If several match, the last one wins; if none
		// match, the config is unchanged.
		synchronized (lock) {
			// Makes sure a config exists; before login this is the shared default one.
			userConfig = getUserConfig();
			Endpoint endpoint = service.getCentralHolder().getEndpoint();
			for (Endpoint.EndpointMeta meta : endpoint.getMetas()) {
				if (meta.getName().equals(endpoint.getName())) {
					ServerEndpoints config = ServerEndpoints.createDefault(meta.getId(), meta.getMirrorServer(), meta.getMirrorCdn());
					userConfig.setEnvironment(config.toString());
				}
			}
		}
	}


	/**
	 * Generates a random name with specified extension
	 */
	public static String randomName(String extension) {
		// Null or empty extension gives just the UUID; "mp3" gives "<uuid>.mp3".
		return TextUtils.isEmpty(extension) ? String.format("%s", UUID.randomUUID().toString()) : String.format("%s.%s", UUID.randomUUID().toString(), extension);
	}


	/**
	 * Establish session by loading build configuration
	 */
	public static void applyBuildConfig(BuildParams buildConfig) {

		try {
			AppConfig appConfig = AppConfig.DEFAULT;
			// AppConfig is updated before service is reset, so initializeSession builds the new
			// service from these endpoints.
			appConfig.setBuildType(EBuildType.fromInt(buildConfig.getBuildType()));
			appConfig.setEndpoints(buildConfig.getCentralEndpoint(), buildConfig.getChatEndpoint());
			service = null;//обновляем параметры сервиса
			// clear is false, so the local store is not rewritten from params it just supplied.
			// Any exception, including ProfileException from a failed login, is logged, not
			// thrown.
			loginWithProfile(new AccountResultImpl(buildConfig.getAccountData()), false);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	/**
	 * @param response account response from server
	 */
	public static void loginWithResult(AccountResponse response) {
		// clear is true, so a successful login is also saved to the local store as build params.
		loginWithProfile(response.getAccount(), true);
	}

	/**
	 * Login with account
	 */
	public static void loginWithProfile(AccountResult profile, boolean clear) {
		synchronized (lock) {
			// Open connections are dropped before switching users (persistProfile closes them
			// again).
			ConnectionRegistry.closeAll();
			UserEntry user = persistProfile(profile.getPbAccount().getShortProfile());
			if (user != null) {
				AppConfig appConfig = AppConfig.DEFAULT;
				final EBuildType buildEnv = appConfig.getBuildType();
				// Replaces any shared config with the per-user one named "<prefix>_<user id>".
				userConfig = createUserConfig(user.getUserId(), buildEnv);
				userConfig.setEnvironment(profile.getEndpointData().toString());

				// The user becomes current only if initialization succeeds.
				if (initializeSession(userConfig, appConfig, user)) {
					currentProfile.set(user);

					String sToken = profile.getPbAccount().getToken();
					userConfig.saveAuthState(sToken, user, 0);
					// Store params get the user id, build type, both endpoints and the raw account
					// JSON.
					if (clear) {
						IBDataStore oStore = LocalDataStore.getStore();
						BuildParams oParams = oStore.getParams();
						oParams.setUserId(user.getUserId());
						oParams.setBuildType(AppConfig.DEFAULT.getBuildType().value);
						oParams.setChatEndpoint(AppConfig.DEFAULT.getChatEndpoint());
						oParams.setCentralEndpoint(AppConfig.DEFAULT.getCentralEndpoint());
						oParams.setAccountData(profile.getJson());
						oStore.saveParams(oParams);
					}
				}
			}
			// ProfileException must be unchecked, since neither this method nor getProfile
			// declares it.
			if (currentProfile.get() == null) {
				AppLogger.logMessage("Can't login to application");
				throw new ProfileException();
			}
		}
	}

	/**
	 * Current user information
	 */
	public static UserEntry getProfile() {
		// Fast path without lock. Only when a user id is saved does it load under lock, with
		// servers. A failed load then throws ProfileException; no saved id returns null.
		UserEntry role = currentProfile.get();
		if (role == null) {
			synchronized (lock) {
				if (hasSavedProfile()) {
					role = loadProfile(true);
					if (role == null)
						throw new ProfileException();
				}
			}
		}
		return role;
	}

	/**
	 * Rebuilds from AppConfig only when both user id and central endpoint are set and the per-user
	 * config's auth state is valid; an invalid state sets userConfig back to null.
	 */
	private static UserEntry loadProfile(boolean loadServers) {
		UserEntry user = currentProfile.get();
		if (user == null) {
			try {
				AppConfig appConfig = AppConfig.DEFAULT;
				String userId = appConfig.getUserId();
				String centralEndpoint = appConfig.getCentralEndpoint();
				if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(centralEndpoint)) {
					userConfig = createUserConfig(userId, appConfig.getBuildType());
					if (userConfig != null && userConfig.getAuthState().isValid()){
						user = appConfig.getSessionInfo();
						// A non-null user is returned even when initialization fails, but only a
						// successful one makes it current.
						if (user != null && initializeSession(userConfig, appConfig, user)) {
							currentProfile.set(user);
						}
					} else {
						userConfig = null;
					}
				}
			} catch (Exception e) {
				AppLogger.logException(e);
			}
		}
		// The server list is loaded at most while empty, only on request and only when a user
		// exists; getProfile asks for it, restoreSession does not.
		if (user != null && loadServers && !ServerRegistry.hasServers()){
			ServerRegistry.loadInto(ServerListProvider.DEFAULT);
		}
		return user;
	}

	/**
	 * True when user id saved
	 */
	private static boolean hasSavedProfile() {
		return !TextUtils.isEmpty(AppConfig.DEFAULT.getUserId());
	}
	/**
	 * Folder with user avatars
	 */
	public static File getAvatarsDir() {
		return avatarsDir.getDirectory();
	}

	/**
	 * Non strict user information
	 */
	public static UserEntry getProfileOrNull() {
		// ProfileException is logged and turned into null.
		UserEntry profile = null;
		try {
			profile = getProfile();
		} catch (ProfileException e) {
			AppLogger.logException(e);
		}
		return profile;
	}
	
	/**
	 * Persist user information
	 */
	private static UserEntry persistProfile(UserEntry user) {
		// Any failure while writing the user to AppConfig returns null, which makes
		// loginWithProfile throw.
		UserEntry role = user;
		try {
			AppConfig.DEFAULT.setUserId(user.getUserId());
			AppConfig.DEFAULT.setLastUserId(user.getUserId());
			AppConfig.DEFAULT.setSessionInfo(role);
			// A failure while closing connections is only logged and keeps the persisted user.
			try {
				ConnectionRegistry.closeAll();
			} catch (Exception e) {
				AppLogger.logException(e);
			}
		} catch (Exception e) {
			AppLogger.logException(e);
			role = null;
		}
		return role;
	}

	private static PathWrapper getProfilePath(String userId, final EBuildType buildEnv) {
		return new PathWrapper(AppDirectories.getFilesDirPath(), formatName(userId, buildEnv), false);
	}
	
	private static SessionConfig createUserConfig(String userId, EBuildType buildEnv) {
		// Returns null for a null or empty user id, so callers check the result.
		return TextUtils.isEmpty(userId) ? null : new SessionConfig(formatName(userId, buildEnv));
	}
	
	/**
	 * rewrite access token to default
	 */
	public static void resetUserConfig() {
		synchronized (lock) {
			AppConfig config = AppConfig.DEFAULT;
			// Uses the last user id, which resetSessionState leaves in place, so this still
			// reaches the user's config after logout.
			SessionConfig cfg = createUserConfig(config.getLastUserId(), config.getBuildType());
			if (cfg != null) {
				cfg.saveAuthToken("");
				cfg.saveTokenState(2);
			}
		}
	}
	
	/**
	 * True if user can communicate with server
	 */
	public static boolean isReady() {
		synchronized (lock) {
			// Needs a valid auth state and a current profile; it reads currentProfile directly, so
			// it never triggers a lazy load.
			return isServiceReady() && currentProfile.get() != null;
		}
	}

	private static boolean isServiceReady() {
		return getStatus().isValid();
	}
	
	public static ConfigEntry getStatus() {
		// ConfigEntry.EMPTY stands in when there is no user config.
		return userConfig != null ? userConfig.getAuthState() : ConfigEntry.EMPTY;
	}

	public static void storeProfile(UserEntry user) {
		try {
			// Only the registration is written to that user's config; userConfig and AppConfig are
			// not touched. If creating the config throws, the profile is not set.
			SessionConfig cfg = createUserConfig(user.getUserId(), AppConfig.DEFAULT.getBuildType());
			if (cfg != null)
				cfg.saveRegistration(user);
			// The finished user (its name and state) is the signed-in profile from now on.
			currentProfile.set(user);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}
}
