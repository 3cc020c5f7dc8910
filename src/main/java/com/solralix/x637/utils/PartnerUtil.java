/*
 * Opens a commodity page in RecommendActivity, e.g. id 5001 and type 2 give ITEM_URL +
 * "?id=5001&type=2".
 */
package com.solralix.x637.utils;

import android.app.Activity;
import android.content.Intent;

import com.solralix.x637.RecommendActivity;
import com.solralix.x637.http.Constants;

public class PartnerUtil {
	public static void showCommodity(int type, Activity activity, long itemId, int from) {
		Intent intent = new Intent(activity, RecommendActivity.class);
		intent.putExtra("url", Constants.ITEM_URL + "?id=" + itemId + "&type=" + type);
		activity.startActivity(intent);
	}
}
