/*
 * Mutable holder for an account's authorization flag, token, numeric type and verified flag. Each
 * setter returns this, so calls can be chained. It starts unauthorized and unverified, with a null
 * token and type 0.
 */
package com.zenvitor.android.common.authorize;

public class AccountInfo {
	private boolean authorized = false;
	private String token = null;
	private int type = 0;
	
	/**
	 * Public, so it can be written directly as well as through setVerified.
	 */
	public boolean verified = false;
	
	public boolean getAuthorized(){
		return authorized;
	}
	
	public AccountInfo setAuthorized(boolean authorized){
		this.authorized = authorized;
		return this;
	}
	
	public String getToken(){
		return token;
	}
	
	public AccountInfo setToken(String token){
		this.token = token;
		return this;
	}
	
	public int getType(){
		return type;
	}
	
	public AccountInfo setType(int type){
		this.type = type;
		return this;
	}
	
	public boolean getVerified(){
		return verified;
	}
	
	public AccountInfo setVerified(boolean verified){
		this.verified = verified;
		return this;
	}
}
