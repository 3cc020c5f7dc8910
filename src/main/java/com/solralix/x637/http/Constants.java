package com.solralix.x637.http;

import java.util.HashMap;

public class Constants {
	/** The app's server: the stand-in that stubs/serve starts on this machine. */
	public static final String BASE_URL = "http://localhost:3637";
	public static final String POINTS_URL = BASE_URL + "/points";
	public static final String BBBUY_POSTER_URL = BASE_URL + "/posters";
	/**
	 * Ends in "/" because Utils appends the picture id straight after it.
	 */
	public static final String PICTURE_URL = BASE_URL + "/pics/";
	public static final String HALL_OF_FAME_URL = BASE_URL + "/fames";
	public static final String FOLLOW_URL = BASE_URL + "/follows";
	public static final String CLICK_URL = BASE_URL + "/clicks";
	public static final String ITEM_URL = BASE_URL + "/item.html";
	public static final String APPLY_URL = BASE_URL + "/apply.html";

	/**
	 * Not final and read at call time, so a change applies to later requests only.
	 */
	public static String PID = "637";
	public static int STARSUPPORT;
	public static int MYSUPPORT;
	/** category → rankType, for ranks of 5 or more */
	public static HashMap<String, String> fameRanks = new HashMap<String, String>();
	/** category → "weekUrl" and "totalUrl" */
	public static HashMap<String, HashMap<String, String>> fameRankUrls = new HashMap<String, HashMap<String, String>>();
}
