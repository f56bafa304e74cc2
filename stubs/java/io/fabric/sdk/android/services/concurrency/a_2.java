/*
 * Stand-in for Fabric's copy of AsyncTask (shipped obfuscated inside the Fabric SDK, which is not
 * served here), on top of android.os.AsyncTask: a(Params...) is the background work and a(Result)
 * runs on the main thread when it is done.
 */
package io.fabric.sdk.android.services.concurrency;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public abstract class a_2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	protected Result a(Params... params) {
		return null;
	}

	protected void a(Result result) {
	}

	/** Starts the task on the given executor. */
	public final a_2<Params, Progress, Result> a(Executor executor, Params... params) {
		executeOnExecutor(executor, params);
		return this;
	}

	@Override
	protected Result doInBackground(Params... params) {
		return a(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		a(result);
	}
}
