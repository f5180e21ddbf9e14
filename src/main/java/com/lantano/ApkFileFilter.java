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
		// Accepts any name containing ".apk" anywhere, not only at the end.
		return file.getName().lastIndexOf(".apk") != -1;
	}
}
