/*
 * One poster entry, decoded by Gson from the JSON keys pid, type, value and extend.
 */
package com.solralix.x637.entity;

public class ClassifyPoster {
	private int pid;
	private int type;
	private String value;
	private String extend;

	public int getPid() {
		return pid;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String getExtend() {
		return extend;
	}
}
