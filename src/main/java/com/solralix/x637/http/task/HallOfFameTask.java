/*
 * Fetches a FameRank list from the URL given as the first execute parameter and reports it on the
 * main thread.
 */
package com.solralix.x637.http.task;

import com.google.gson.reflect.TypeToken;
import com.solralix.x637.entity.FameRank;
import com.solralix.x637.http.ServerStub;

import java.util.ArrayList;

public class HallOfFameTask extends BaseTask<ArrayList<FameRank>> {
	private final HallOfFameListener listener;

	public interface HallOfFameListener {
		void resultLocal(ArrayList<FameRank> datas);

		void resultData(boolean isSuc, ArrayList<FameRank> datas);
	}

	public HallOfFameTask(HallOfFameListener listener) {
		this.listener = listener;
	}

	@Override
	protected ArrayList<FameRank> doInBackground(String... params) {
		// params must hold at least one URL; a failed request comes back as null.
		return ServerStub.request(params[0], null, new TypeToken<ArrayList<FameRank>>() {}.getType());
	}

	@Override
	protected void onPostExecute(ArrayList<FameRank> datas) {
		// isSuc is false exactly when the fetch returned null, and datas is then null too.
		listener.resultData(datas != null, datas);
	}
}
