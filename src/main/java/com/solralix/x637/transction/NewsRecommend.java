/*
 * Talks to the follow endpoint for the build's pid on background threads and reports each outcome
 * to the handler, whose looper decides where the card updates run. startApplyPage instead opens
 * the apply page and signals straight away.
 */
package com.solralix.x637.transction;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.solralix.x637.RecommendActivity;
import com.solralix.x637.http.Constants;
import com.solralix.x637.http.ServerStub;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Drives the board's recommendation cards: message 1 shows the follow card, 2 the apply card, 4 removes the apply card. */
public class NewsRecommend {
	private final Handler handler;

	public NewsRecommend(Handler handler) {
		this.handler = handler;
	}

	public void request() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("pid", Constants.PID);
		new Thread() {
			@Override
			public void run() {
				List<?> follows = ServerStub.request(ServerStub.buildURL(params, Constants.FOLLOW_URL), null, List.class);
				// A failed request sends nothing, so no card appears.
				if (follows != null) {
					handler.sendEmptyMessage(follows.isEmpty() ? 1 : 2);
				}
			}
		}.start();
	}

	public void follow(final int pid) {
		new Thread() {
			@Override
			public void run() {
				// The POST body is {"pid": pid}, and only a non-null answer moves on to the apply
				// card.
				if (ServerStub.request(Constants.FOLLOW_URL, Collections.singletonMap("pid", pid), Object.class) != null) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	public void startApplyPage(Activity activity) {
		activity.startActivity(new Intent(activity, RecommendActivity.class).putExtra("url", Constants.APPLY_URL + "?pid=" + Constants.PID));
		// Sent on the calling thread right after the page is started.
		handler.sendEmptyMessage(4);
	}
}
