/*
 * Deletes each file directly under the image cache folder on a worker thread, sums their sizes,
 * picks one of three result messages and posts it to the UI handler.
 */
package com.lantano.slidingmenu;

import com.lantano.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

import dialog.LoadingDialog;

final class CacheClearTask implements Runnable {

	private final LoadingDialog dialog;

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		File imagesCache = new File(StorageUtils.imagesPath);
		long totalSize = 0;
		boolean noCache = true;
		String resultMessage;
		if (imagesCache.exists()) {
			File[] files = imagesCache.listFiles();
			// listFiles returns null if the folder cannot be listed, and the loop is then skipped.
			for (int i = 0; files != null && i < files.length; i++) {
				File file = files[i];
				totalSize += file.length();
				file.delete();
			}
			noCache = false;
		}
		if (noCache) {
			resultMessage = "出错了？";
		} else if (totalSize == 0) {
			resultMessage = "貌似删的很干净，已经没什么可删的了。";
		} else {
			// For example, 3,145,728 bytes / 1024 / 1024 = 3.0, which is formatted as 3.00.
			double sizeMB = totalSize / 1024.0 / 1024.0;
			resultMessage = "共清除" + new DecimalFormat("0.00").format(sizeMB)
					+ "MB缓存，可有感到一丝凉快？";
		}
		owner.handler.post(new CacheClearDoneRunnable(this, dialog,
				resultMessage));
	}

	CacheClearTask(final LeftMenuFragment owner,
			final LoadingDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	final LeftMenuFragment owner;
}
