package com.lantano.task.record;

import com.lantano.model.AppItem;

/** A rebate task the user has begun from an app's detail page. */
public final class TaskRecord {
	public String appId = "";
	public String packageName = "";
	public long time;
	public boolean started = false;

	public static TaskRecord fromApp(AppItem app) {
		TaskRecord record = new TaskRecord();
		record.appId = app.appId;
		record.packageName = app.packageName;
		record.time = System.currentTimeMillis();
		return record;
	}
}
