/*
 * One hall-of-fame entry decoded by Gson in HallOfFameTask: a type, category, rank type, week and
 * total URLs, and untyped star and user lists.
 */
package com.solralix.x637.entity;

import java.util.ArrayList;

public class FameRank {
	private String type;
	private String category;
	private String rankType;
	private String weekurl;
	private String totalurl;
	/**
	 * With Object as the element type, Gson produces maps, lists, strings, doubles or booleans for
	 * the JSON elements.
	 */
	private ArrayList<Object> stars;
	private ArrayList<Object> users;

	public String getType() {
		return type;
	}

	public String getCategory() {
		return category;
	}

	public String getRankType() {
		return rankType;
	}

	public String getWeekurl() {
		return weekurl;
	}

	public String getTotalurl() {
		return totalurl;
	}

	public ArrayList<Object> getStars() {
		return stars;
	}

	public ArrayList<Object> getUsers() {
		return users;
	}
}
