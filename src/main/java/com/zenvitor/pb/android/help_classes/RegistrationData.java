/*
 * Carries the state of a sign-up or sign-in form between screens: tokens, emails, passwords,
 * names, server regions and a maintenance message. toJson and fromJson turn it into a JSON string
 * and back, writing only non-null fields and reading only keys that are present, so missing keys
 * keep the constructor defaults. buildLoginRequest and buildRequest turn the email, first password
 * and name into a LoginRequest whose password hash comes from hashCredentials. copy keeps only the
 * region choices.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.MaintenanceMessage;
import com.zenvitor.pb.android.servers.central.LoginRequest;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationData {
	private String authToken;
	private String authUid;
	private String tmpEmail;
	private String email;
	private String password;
	private String name;
	private String firstPassword;
	private ServerRegion currentLocation;
	/**
	 * Regions picked by the user. toJson skips null entries, so a round trip can shorten the
	 * array.
	 */
	private ServerRegion[] choseLocations;
	private String lastName;
	private MaintenanceMessage validator;
	
	/**
	 * Defaults are region CHINA and empty first and last names; every other field starts null.
	 */
	public RegistrationData() {
		currentLocation = ServerRegion.CHINA;
		name = "";
		lastName = "";
	}
	
	public void setTmpEmail(String value) {
		tmpEmail = value;
	}
	
	public String getTmpEmail() {
		return tmpEmail;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	public ServerRegion getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(ServerRegion currentLocation) {
		this.currentLocation = currentLocation;
	}
	
	public String getFirstPassword() {
		return firstPassword;
	}

	public void setFirstPassword(String password1) {
		firstPassword = password1;
	}
	
	public void setChoseLocations(ServerRegion[] locations){
		this.choseLocations = locations;
	}
	
	public ServerRegion[] getChoseLocations(){
		return choseLocations;
	}

	public MaintenanceMessage getValidator() {
		return validator;
	}

	public void setValidator(MaintenanceMessage validator) {
		this.validator = validator;
	}

	public String getAuthUid() {
		return authUid;
	}

	public void setAuthUid(String authUid) {
		this.authUid = authUid;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public boolean isValid() {
		MaintenanceMessage validator = getValidator();
		return validator != null && validator.isBlocking();
	}
	
	/**
	 * Each field is written only when it is non-null, with regions written as their code numbers,
	 * so a fresh object yields only name, lastName and currentLocation. A null argument or any
	 * other failure is logged and leaves whatever was put so far, down to "{}".
	 */
	public static String toJson(RegistrationData ro) {
		JSONObject json = new JSONObject();
		try {
			if (ro.getAuthToken() != null)
				json.put("authToken", ro.getAuthToken());
			if (ro.getAuthUid() != null)
				json.put("authUID", ro.getAuthUid());
			if(ro.getTmpEmail() != null)
				json.put("tmpEmail", ro.getTmpEmail());
			if(ro.getEmail() != null)
				json.put("email", ro.getEmail());
			if(ro.getPassword() != null)
				json.put("password", ro.getPassword());
			if(ro.getName() != null)
				json.put("name", ro.getName());
			if(ro.getFirstPassword() != null)
				json.put("pass1", ro.getFirstPassword());
			if(ro.getCurrentLocation() != null)
				json.put("currentLocation", ro.getCurrentLocation().code);
			if(ro.getLastName() != null)
				json.put("lastName", ro.getLastName());
			if(ro.getChoseLocations() != null) {
				JSONArray jsonArray = new JSONArray();
					for(ServerRegion location : ro.getChoseLocations())
						if(location != null)
							jsonArray.put(location.code);
				json.put("choseLocation", jsonArray);
			}	
		}
		catch (JSONException e) {
			AppLogger.logException(e);
		}
		catch (Exception e) {
			AppLogger.logException(e);
		}
		return json.toString();
	}
	
	/**
	 * Reads registration data from its JSON form.
	 */
	public static RegistrationData fromJson(String json) {
		// A parse failure, or a choseLocation value that is not an array (optJSONArray then gives
		// null), is logged rather than thrown. Fields set before the failure stay, and the rest
		// keep their defaults.
		RegistrationData ro = new RegistrationData();	
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("authToken"))
				ro.setAuthToken(obj.optString("authToken"));
			if (obj.has("authUID"))
				ro.setAuthUid(obj.optString("authUID"));
			if(obj.has("tmpEmail"))
				ro.setTmpEmail(obj.optString("tmpEmail"));
			if(obj.has("email"))
				ro.setEmail(obj.optString("email"));
			if(obj.has("password"))
				ro.setPassword(obj.optString("password"));
			if(obj.has("name"))
				ro.setName(obj.optString("name"));
			if(obj.has("pass1"))
				ro.setFirstPassword(obj.optString("pass1"));
			if(obj.has("currentLocation"))
				ro.setCurrentLocation(ServerRegion.fromCode(obj.optInt("currentLocation")));
			if(obj.has("lastName"))
				ro.setLastName(obj.optString("lastName"));
			if(obj.has("choseLocation")){
				JSONArray arr = obj.optJSONArray("choseLocation");
				ServerRegion[] locations = new ServerRegion[arr.length()];
				for(int i = 0; i < arr.length(); i++){
					locations[i] = ServerRegion.fromCode(arr.getInt(i));
				}
				ro.setChoseLocations(locations);
			}
		}
		catch (JSONException e) {
			AppLogger.logException(e);
		}
		catch (Exception e) {
			AppLogger.logException(e);
		}
		return ro;
	}
	
	/**
	 * Same as buildRequest, but also sets the user id. Any exception while filling the request is
	 * logged and makes the result null, so callers must check for null.
	 */
	public LoginRequest buildLoginRequest(String uid){
		LoginRequest loginRequest = null;
		try {
			loginRequest = new LoginRequest();
			loginRequest.setUserId(uid);
			loginRequest.setPasswordHash(RegistrationData.hashCredentials(getEmail(), getFirstPassword()));
			loginRequest.setCurrentAppLanguage(AppLanguageHelper.getLanguageCode());
			loginRequest.setEmail(getEmail());
			loginRequest.setFirstName(getName());
			loginRequest.setDevice(1);
			// A UUID string has 36 characters, including four hyphens; removing the hyphens leaves
			// 32 hexadecimal characters, drawn fresh for each request.
			loginRequest.setVersionMarker(UUID.randomUUID().toString().replace("-", ""));
		}
		catch(Exception ex){
			AppLogger.logException(ex);
			loginRequest = null;
		}
		return loginRequest;
	}
	
	/**
	 * Builds the request without a user id and is otherwise identical to buildLoginRequest,
	 * including the null result on failure.
	 */
	public LoginRequest buildRequest(){
		LoginRequest loginRequest = null;
		try {
			loginRequest = new LoginRequest();
			loginRequest.setPasswordHash(RegistrationData.hashCredentials(getEmail(), getFirstPassword()));
			loginRequest.setCurrentAppLanguage(AppLanguageHelper.getLanguageCode());
			loginRequest.setEmail(getEmail());
			loginRequest.setFirstName(getName());
			loginRequest.setDevice(1);
			loginRequest.setVersionMarker(UUID.randomUUID().toString().replace("-", ""));
		}
		catch(Exception ex){
			AppLogger.logException(ex);
			loginRequest = null;
		}
		return loginRequest;
	}
	
	/**
	 * The email run through StringHelper.toLowerCase is joined directly to the password and handed
	 * to HashHelper.sha1. If that throws NoSuchAlgorithmException or UnsupportedEncodingException,
	 * the result is null, and that null becomes the request's password hash.
	 */
	public static String hashCredentials(String email, String password){
		String credentials = StringHelper.toLowerCase(email)+password;
		String passwordHash = null;
		try {
			passwordHash = HashHelper.sha1(credentials);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			
		}				
		return passwordHash;
	}
	
	/**
	 * Only the current region and the chosen-region array carry over, and the array is the same
	 * object rather than a new one. Names return to empty, and every other field stays null.
	 */
	public RegistrationData copy(){
		RegistrationData data = new RegistrationData();
		data.setCurrentLocation(getCurrentLocation());
		data.setChoseLocations(getChoseLocations());
		return data;
	}
}
