/*
 * One time-line item decoded from the points endpoint; TimeLineAdapter uses showType to pick the
 * row kind.
 */
package com.solralix.x637.entity;

public class StarPoint {
	private String id;
	private int showType;
	private String title;

	public String getId() {
		return id;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getTitle() {
		return title;
	}
}
