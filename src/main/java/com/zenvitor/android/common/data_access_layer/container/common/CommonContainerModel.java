package com.zenvitor.android.common.data_access_layer.container.common;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonContainerModel extends JsonEntry {
	
	private CommonContainerModel$LoginData loginData;
	
	public CommonContainerModel() {
		super();
	}
	
	public CommonContainerModel(String jInputString) throws JSONException {
		super(jInputString);
	}
	
	/****************************************************************************************
	 * 
	 * Props
	 * 
	 ***************************************************************************************/
	
	public CommonContainerModel$LoginData getLoginData() {
		if (loginData == null) {
			try {
				JSONObject jLoginData = getJsonObject("ld");
				if (jLoginData != null)
					loginData = new CommonContainerModel$LoginData(this, jLoginData);
			} catch (Exception e) {
				LogWriter.logException(e);
			}
			
			if (loginData == null)
				loginData = new CommonContainerModel$LoginData(this);
		}
		return loginData;
	}
	
	/****************************************************************************************
	 * 
	 * Override
	 * 
	 ***************************************************************************************/
	
	@Override
	public JSONObject toJson() {
		try {
			put("ld", getLoginData().toJson());
		} catch (Exception e) {
			LogWriter.logException(e);
		}
		return super.toJson();
	}
	
}
