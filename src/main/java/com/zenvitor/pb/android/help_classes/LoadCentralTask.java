/*
 * Abstract background task that fetches the user profiles for one user id off the main thread,
 * using the profile path of the current session client.
 */
package com.zenvitor.pb.android.help_classes;

import android.os.AsyncTask;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.pb.android.api.request.UserProfileRequest;
import com.zenvitor.pb.android.api.response.ProfilesSearchResponse;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.central.UsersResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadCentralTask extends AsyncTask<ValueList, Integer, List<UsersResponse>> {

	@Override
	protected List<UsersResponse> doInBackground(ValueList... params) {
		return loadItems(params);
	}
	
	/**
	 * Only the first value of the first ValueList is used as the user id. Any exception, a null
	 * response or an unsuccessful one ends in a new empty list.
	 */
	protected List<UsersResponse> loadItems(ValueList... args) {		
		try {
			UserProfileRequest request = new UserProfileRequest(AppSession.getClient().getProfilePath());			
			request.setUserId(args[0].getValues().get(0));
			ProfilesSearchResponse response = (ProfilesSearchResponse) request.execute();
			if(response != null && response.isSuccess())
				return response.getProfiles();
		}
		catch (Exception ex) {
			LogWriter.logException(ex);
		}
		return new ArrayList<>();
	}
}
