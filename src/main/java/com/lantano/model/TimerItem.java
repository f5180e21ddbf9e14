package com.lantano.model;

/**
 * One reminder of TimerListActivity's store: the task's app is due to be used again days after
 * time (ms).
 */
public final class TimerItem {
	public String appId;
	public String iconUrl;
	public String appName;
	public long time;
	public long days;
	public String packageName;

	public TimerItem(String appId, String iconUrl, String appName, long time, int days, String packageName) {
		this.appId = appId;
		this.iconUrl = iconUrl;
		this.appName = appName;
		this.time = time;
		this.days = days;
		this.packageName = packageName;
	}
}
