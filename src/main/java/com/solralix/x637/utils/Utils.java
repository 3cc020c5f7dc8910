/*
 * Unit conversion and picture URL helpers.
 */
package com.solralix.x637.utils;

import android.content.res.Resources;

import com.solralix.x637.http.Constants;

public class Utils {
	public static int dp2px(int dp) {
		// Uses the system density, e.g. 48 dp at density 2 gives 96 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static String getRectWidthPicture(String pid, int width, String ext) {
		// e.g. pid "p1", width 300 and ext "jpg" give PICTURE_URL + "p1.jpg?w=300".
		return Constants.PICTURE_URL + pid + "." + ext + "?w=" + width;
	}
}
