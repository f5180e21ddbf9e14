/*
 * Directory filter that the APK scan passes to File.listFiles, keeping files by name suffix; the
 * match is case-sensitive, so a name ending in ".APK" is rejected.
 */
package com.lantano;

import java.io.File;
import java.io.FileFilter;

final class ApkFileFilter implements FileFilter {
	final LoadApkFilesTask parent;
	ApkFileFilter(LoadApkFilesTask parent) {
		this.parent = parent;
	}

	@Override
	public final boolean accept(File file) {
		// Accepts only names ending with ".apk".
		return file.getName().endsWith(".apk");
	}
}
