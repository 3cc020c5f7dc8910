/*
 * Registration and love status of the current user; SolraLixDragonApp creates a fresh one at
 * start, so every field begins at 0 or false.
 */
package com.solralix.x637.entity;

public class User {
	/** 0: not registered */
	private int hasRegist;
	private boolean loved;
	private int lovedays;
	private int loveRank;

	public int getHasRegist() {
		return hasRegist;
	}

	public void setHasRegist(int hasRegist) {
		this.hasRegist = hasRegist;
	}

	public boolean isLoved() {
		return loved;
	}

	public void setLoved(boolean loved) {
		this.loved = loved;
	}

	public int getLovedays() {
		return lovedays;
	}

	public void setLovedays(int lovedays) {
		this.lovedays = lovedays;
	}

	public void setLoveRank(int loveRank) {
		this.loveRank = loveRank;
	}
}
