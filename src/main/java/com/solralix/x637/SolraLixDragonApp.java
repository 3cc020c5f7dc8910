/*
 * Keeps process-wide static state that is set when the application starts: the app itself, the
 * screen width in pixels, a fresh User and a list of ad types.
 */
package com.solralix.x637;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solralix.x637.entity.User;

import java.util.ArrayList;

public class SolraLixDragonApp extends Application {
	public static SolraLixDragonApp app;
	public static int screenwidth;
	public static User user;
	public static ArrayList<Integer> mAdsTypeList = new ArrayList<Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		user = new User();
	}

	/**
	 * Starts MainActivity in a new, cleared task and finishes the caller, so only the new board
	 * stays on the back stack.
	 */
	public static void gotoMainApp(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		activity.finish();
	}
}
