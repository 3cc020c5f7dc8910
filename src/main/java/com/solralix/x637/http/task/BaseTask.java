/*
 * AsyncTask base with an optional activity; executeA runs tasks on the thread pool, so they load
 * in parallel rather than one by one.
 */
package com.solralix.x637.http.task;

import android.app.Activity;
import android.os.AsyncTask;

public abstract class BaseTask<Result> extends AsyncTask<String, Void, Result> {
	protected Activity act;

	public void setAct(Activity act) {
		this.act = act;
	}

	public AsyncTask<String, Void, Result> executeA(String... params) {
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}
}
