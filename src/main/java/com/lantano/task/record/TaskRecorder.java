package com.lantano.task.record;

import android.content.Context;

import java.util.HashMap;

/** Keeps one TaskRecord per app name for the life of the process. */
public final class TaskRecorder {
	private static final HashMap<String, TaskRecord> records = new HashMap<String, TaskRecord>();

	/** Returns the record already kept under name, or keeps and returns the one given. */
	public static TaskRecord record(String name, TaskRecord record, Context context) {
		synchronized (records) {
			TaskRecord kept = records.get(name);
			if (kept == null) {
				records.put(name, record);
				kept = record;
			}
			return kept;
		}
	}
}
