/*
 * Read-only record of a sign status, love count and love rank, delivered through
 * SignTask.SignResult.
 */
package com.solralix.x637.data;

public class Sign {
	private int signStatus;
	private int loveCount;
	private int loveRank;

	public int getSignStatus() {
		return signStatus;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public int getLoveRank() {
		return loveRank;
	}
}
