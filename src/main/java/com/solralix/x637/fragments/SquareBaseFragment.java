/*
 * Base for fragments that page StarPoint items. datas is the shown list. GetPagesTask fetches a
 * page off the main thread, merges it into datas on the main thread, and then calls the subclass's
 * updateUI.
 */
package com.solralix.x637.fragments;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.solralix.x637.entity.StarPoint;
import com.solralix.x637.http.Constants;
import com.solralix.x637.http.ServerStub;
import com.solralix.x637.http.task.BaseTask;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SquareBaseFragment extends Fragment {
	protected ArrayList<StarPoint> datas = new ArrayList<StarPoint>();
	protected GetPagesTask task;

	public interface OnAddFeed {
		void onGetFeed();
	}

	public abstract void updateUI(boolean clearAdsview, boolean isGroupLeader);

	/** Loads the next count items of category after item id ("0": from the start); refresh replaces datas. */
	public class GetPagesTask extends BaseTask<ArrayList<StarPoint>> {
		private final String category;
		private final String id;
		private final boolean refresh;
		private final int count;
		private final boolean addFeed;
		private final OnAddFeed onAddFeed;

		public GetPagesTask(String category, String id, boolean refresh, int count, boolean addFeed, OnAddFeed onAddFeed) {
			this.category = category;
			this.id = id;
			this.refresh = refresh;
			this.count = count;
			this.addFeed = addFeed;
			this.onAddFeed = onAddFeed;
		}

		/**
		 * Runs off the main thread, so it must not touch datas; it only returns the parsed page,
		 * or null when the request fails.
		 */
		@Override
		protected ArrayList<StarPoint> doInBackground(String... params) {
			HashMap<String, String> query = new HashMap<String, String>();
			query.put("category", category);
			// The same id fills both filters, e.g. id "20" with count 5 yields category,
			// id_gte=20, id_ne=20 and _limit=5, in HashMap order.
			query.put("id_gte", id);
			query.put("id_ne", id);
			query.put("_limit", String.valueOf(count));
			return ServerStub.request(ServerStub.buildURL(query, Constants.POINTS_URL), null,
					new TypeToken<ArrayList<StarPoint>>() {}.getType());
		}

		@Override
		protected void onPostExecute(ArrayList<StarPoint> result) {
			// A failed load leaves datas unchanged, but updateUI and the feed callback still run.
			if (result != null) {
				// Clearing only after a successful fetch keeps the old page on screen when a
				// refresh fails.
				if (refresh) {
					datas.clear();
				}
				datas.addAll(result);
			}
			// refresh is passed as clearAdsview, and the addFeed callback comes only after the UI
			// update.
			updateUI(refresh, false);
			if (addFeed) {
				onAddFeed.onGetFeed();
			}
		}
	}
}
