package com.lantano.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Loads images by URL. Bitmaps are kept in memory, and the downloaded bytes as files under
 * StorageUtils.imagesPath, named by the MD5 of the URL, when external storage is mounted.
 */
public final class ImageLoader {
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(64);

	public static void loadBitmap(String url, ImageLoadListener listener) {
		loadBitmap(url, listener, true);
	}

	/**
	 * A bitmap in memory is handed over at once on this thread. Otherwise the file cache, then the
	 * network, is tried on a new thread. useCache false skips the memory copy, so the file cache
	 * (or, when that is gone, the server) gives a fresh one.
	 */
	public static void loadBitmap(String url, ImageLoadListener listener, boolean useCache) {
		Bitmap bitmap = useCache ? memoryCache.get(url) : null;
		if (bitmap != null) {
			listener.onResult(true, bitmap);
			return;
		}
		new Thread(new LoadTask(url, listener)).start();
	}

	public static File getCacheFile(String url) {
		String name = url;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02x", b & 0xff));
			}
			name = builder.toString();
		} catch (Exception e) {
		}
		return new File(StorageUtils.imagesPath, name);
	}

	static Bitmap load(String url) {
		File file = getCacheFile(url);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
			file.delete();
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] bytes = out.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null && StorageUtils.isExternalStorageMounted()) {
				writeCacheFile(file, bytes);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void writeCacheFile(File file, byte[] bytes) {
		FileOutputStream stream = null;
		try {
			file.getParentFile().mkdirs();
			stream = new FileOutputStream(file);
			stream.write(bytes);
			stream.close();
		} catch (Exception e) {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception ignored) {
				}
			}
			file.delete();
		}
	}

	private static final class LoadTask implements Runnable {
		private final String url;
		private final ImageLoadListener listener;

		LoadTask(String url, ImageLoadListener listener) {
			this.url = url;
			this.listener = listener;
		}

		@Override
		public void run() {
			Bitmap bitmap = load(url);
			if (bitmap == null) {
				listener.onFailure();
				return;
			}
			memoryCache.put(url, bitmap);
			listener.onResult(false, bitmap);
		}
	}
}
