package com.zenvitor.android.common.data_access_layer.container.common;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

public class CommonContainerModel$LoginData extends JsonEntry {
	
	final CommonContainerModel model;
	private String email, hash;
	
	public CommonContainerModel$LoginData(CommonContainerModel model) {
		super();
		this.model = model;
	}
	
	public CommonContainerModel$LoginData(final CommonContainerModel model, JSONObject jData) {
		super(jData);
		this.model = model;
	}
	
	/****************************************************************************************
	 * 
	 * Props
	 * 
	 ***************************************************************************************/
	public String getEmail() {
		if (email == null)
			email = getString("e");
		return email;
	}
	
	public String getHash() {
		if (hash == null)
			hash = getString("h");
		return hash;
	}

}
