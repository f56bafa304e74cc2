package com.zenvitor.android.common.help_classes.location_founder;

import android.os.AsyncTask;

import com.zenvitor.android.common.rest.request.RequestMyLocation;
import com.zenvitor.android.common.rest.request.RequestMyLocation$ResponseMyLocation;

/**
 * Processo che va a prendere la nazionalita' dell'utente 
 *
 */
final class LocationFounder$LocationInfoTask extends AsyncTask<RequestMyLocation, Void, LocationFounder$LocationInfo> {

	final LocationFounder$ILocationInfoListener listener;
	
	LocationFounder$LocationInfoTask(LocationFounder$ILocationInfoListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected LocationFounder$LocationInfo doInBackground(RequestMyLocation ... params) {
		return requestLocationInfo(params);
	}
	
	protected LocationFounder$LocationInfo requestLocationInfo(RequestMyLocation ... params) {
		LocationFounder$LocationInfo result = null;
		try {
			// Any failure, including a non-success status, yields null.
			RequestMyLocation$ResponseMyLocation resp = (RequestMyLocation$ResponseMyLocation)params[0].getResponse();
			result = resp.getLocationInfo();
		} catch(Exception e) { }
		return result;
	}
	
	@Override
	protected void onPostExecute(LocationFounder$LocationInfo result) {
		deliverLocationInfo(result);
	}
	
	/**
	 * A null result keeps the previous currentInfo, so the listener may receive null when nothing
	 * has succeeded yet.
	 */
	protected void deliverLocationInfo(LocationFounder$LocationInfo result) {
		super.onPostExecute(result);
		if (result != null)
			LocationFounder.currentInfo = new LocationFounder$LocationInfoWrapper(result);
		if (listener != null)
			listener.onLocationInfo(LocationFounder.currentInfo);
	}
}
