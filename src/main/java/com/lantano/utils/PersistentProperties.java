package com.lantano.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Key/value pairs kept in an XML properties file. Every change is written to the file at once, and
 * all callers of one path share one instance.
 */
public final class PersistentProperties extends Properties {
	private static final HashMap<String, PersistentProperties> opened = new HashMap<String, PersistentProperties>();
	private final File file;

	private PersistentProperties(String path) {
		file = new File(path);
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// a missing or unreadable file starts empty
		}
	}

	public static synchronized PersistentProperties open(String path) {
		PersistentProperties props = opened.get(path);
		if (props == null) {
			props = new PersistentProperties(path);
			opened.put(path, props);
		}
		return props;
	}

	@Override
	public synchronized Object setProperty(String key, String value) {
		Object old = super.setProperty(key, value);
		save();
		return old;
	}

	public void putAndSave(String key, String value) {
		setProperty(key, value);
	}

	public void saveProperty(String key, String value) {
		setProperty(key, value);
	}

	public void putEntry(String key, String value) {
		setProperty(key, value);
	}

	public synchronized void removeAndSave(String key) {
		remove(key);
		save();
	}

	public void removeEntry(String key) {
		removeAndSave(key);
	}

	public void unban(String key) {
		removeAndSave(key);
	}

	public void delete(String key) {
		removeAndSave(key);
	}

	private synchronized void save() {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				storeToXML(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// the values stay in memory when storage is not writable
		}
	}
}
