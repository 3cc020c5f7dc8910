// Stand-in for the ad SDK's banner feed: it shows no ads and only keeps what it is given.
package com.taobao.newxp.view.feed;

import android.content.Context;

public class FeedsManager {
	private final Context context;
	private IncubatedListener listener;

	public interface IncubatedListener {
		void onComplete(int status, String message);

		void onClick();
	}

	public FeedsManager(Context context) {
		this.context = context;
	}

	public void setIncubatedListener(IncubatedListener listener) {
		this.listener = listener;
	}
}
