package com.zenvitor.pb.android.data.store;

/**
 * Local store of the app: the build parameters of the last sign-in and other entries by key.
 */
public interface IBDataStore {
	/**
	 * Never null: with nothing saved, empty parameters are returned.
	 */
	BuildParams getParams();

	/**
	 * Null removes the saved parameters.
	 */
	void saveParams(BuildParams params);

	/**
	 * Drops the entry kept under this key; the saved build parameters are not among these entries.
	 */
	void removeEntry(String key);
}
