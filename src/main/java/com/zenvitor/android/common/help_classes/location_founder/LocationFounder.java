/*
 * Looks up the user's location once through RequestMyLocation on an AsyncTask and keeps the result
 * in the static currentInfo. Later calls answer straight from that value without a new request.
 * Calls made before the first result arrives each start their own task.
 */
package com.zenvitor.android.common.help_classes.location_founder;

import android.os.AsyncTask;

import com.zenvitor.android.common.rest.request.RequestMyLocation;
import com.zenvitor.android.common.serialization.JsonEntry;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONObject;

public class LocationFounder {
	private static SoftReference<Map<String, String>> cache = new SoftReference<Map<String,String>>(null);
	static LocationInfoWrapper currentInfo;
	
	/**
	 * With a cached result the listener is called at once on the calling thread; otherwise it is
	 * called later from onPostExecute.
	 */
	public static void requestLocation(ILocationInfoListener listener) {
		if (LocationFounder.currentInfo != null) {
			if (listener != null)
				listener.onLocationInfo(LocationFounder.currentInfo);
			return;
		}
		// execute runs doInBackground off the main thread and then onPostExecute on the main
		// thread.
		new LocationInfoTask(listener).execute(new RequestMyLocation());
	}

	public interface ILocationInfoListener {
		void onLocationInfo(LocationInfoWrapper info);
	}

	public static class LocationInfo extends JsonEntry {
		private String country;
		private String countryCode;
		private String region;
		private String city;
		private String timezone;

		/**
		 * Any status other than "success" aborts construction with InstantiationException, so the
		 * other fields are never read.
		 */
		public LocationInfo(JSONObject json) throws InstantiationException {
			super(json);
			String status = getString("status");
			if(!status.equals("success"))
				throw(new InstantiationException());
			country = getString("country");
			countryCode = getString("countryCode");
			region = getString("region");
			city = getString("city");
			timezone = getString("timezone");
		}

		public String getCountryCode() {
			return countryCode;
		}
		
	}

	/**
	 * Processo che va a prendere la nazionalita' dell'utente 
	 *
	 */
	static final class LocationInfoTask extends AsyncTask<RequestMyLocation, Void, LocationInfo> {

		final ILocationInfoListener listener;
		
		LocationInfoTask(ILocationInfoListener listener) {
			this.listener = listener;
		}
		
		@Override
		protected LocationInfo doInBackground(RequestMyLocation ... params) {
			return requestLocationInfo(params);
		}
		
		/**
		 * Any exception, including a failed cast or request, becomes a null result.
		 */
		protected LocationInfo requestLocationInfo(RequestMyLocation ... params) {
			LocationInfo result = null;
			try {
				RequestMyLocation.ResponseMyLocation resp = (RequestMyLocation.ResponseMyLocation)params[0].getResponse();
				result = resp.getLocationInfo();
			} catch(Exception e) { }
			return result;
		}
		
		@Override
		protected void onPostExecute(LocationInfo result) {
			deliverLocationInfo(result);
		}
		
		/**
		 * A null result leaves currentInfo unchanged, so after a failed first request the listener
		 * receives null.
		 */
		protected void deliverLocationInfo(LocationInfo result) {
			super.onPostExecute(result);
			if (result != null)
				LocationFounder.currentInfo = new LocationInfoWrapper(result);
			if (listener != null)
				listener.onLocationInfo(LocationFounder.currentInfo);
		}
	}

	public static class LocationInfoWrapper {
		private final LocationInfo info;
		
		public LocationInfoWrapper(LocationInfo info) {
			this.info = info;
		}
		
		public LocationInfo getInfo() {
			return info;
		}
	}
}
