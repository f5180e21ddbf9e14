/*
 * Holds the app's directory layout under external storage, with helpers to write UTF-8 text to a
 * file, read an asset or a file whole into a string, check that storage is mounted, and create the
 * directories. Failures are swallowed: writeText returns null and the readers return an empty
 * string.
 */
package com.lantano.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;

public final class StorageUtils {
	/**
	 * Computed once when the class loads; every other path is built from it and ends with "/".
	 */
	public static String rootPath = Environment
			.getExternalStorageDirectory() + "/android/data/com.lantano/";
	public static String imagesPath = rootPath + "images/";
	public static String picPath = rootPath + "pic/";
	public static String uploadPath = rootPath + "upload/";
	public static String downloadsPath = rootPath + "downloads/";
	public static String messagesPath = rootPath + "messages/";

	public static File writeText(String text, String location) {
		byte[] bytes = null;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// If encoding fails, bytes stays null, the write throws inside writeBytes, and the result
		// is null.
		return writeBytes(bytes, location);
	}

	/**
	 * Overwrites any existing file, and returns null if opening, writing or closing fails.
	 */
	private static File writeBytes(byte[] bytes, String location) {
		BufferedOutputStream outputStream = null;
		File file = null;
		try {
			file = new File(location);
			FileOutputStream fileStream = new FileOutputStream(file);
			outputStream = new BufferedOutputStream(fileStream);
			outputStream.write(bytes);
		} catch (Exception e) {
			file = null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					file = null;
				}
			}
		}
		return file;
	}

	/**
	 * 读取asset下的文件
	 * 
	 * @param context
	 * @param fileName
	 */
	public static String readAsset(Context context, String fileName) {
		String body = "";
		InputStream stream = null;
		try {
			stream = context.getResources().getAssets()
					.open(fileName);
			// The buffer is sized from available() and filled by a single read call.
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			body = EncodingUtils.getString(buffer, "UTF_8");
		} catch (Exception e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return body;
	}

	/**
	 * 读取现有信息
	 * 
	 * @param filePath
	 *            请使用全路径
	 */
	public static String readFile(String filePath) {
		// Returns an empty string if the path cannot be opened or read.
		String body = "";
		try {
			FileInputStream stream = new FileInputStream(filePath);
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			body = EncodingUtils.getString(buffer, "UTF-8");
			stream.close();
		} catch (Exception e) {
		}
		return body;
	}

	// 检查SDCard是否插入，确定是否可以写文件
	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	// create directories for images, downloads, pic, upload and messages
	public static void createDirectories() {
		// check if external storage is mounted
		if (isExternalStorageMounted()) {
			// Create the abstract folder file objects
			File imagesFolder = new File(imagesPath);
			File downloadsFolder = new File(downloadsPath);
			File picFolder = new File(picPath);
			File uploadFolder = new File(uploadPath);
			File messagesFolder = new File(messagesPath);

			// Create the folders if they don't exist
			if (!imagesFolder.exists()) {
				// mkdirs also creates rootPath and any missing parents; if storage is not mounted,
				// nothing is created at all.
				imagesFolder.mkdirs();
			}
			if (!downloadsFolder.exists()) {
				downloadsFolder.mkdirs();
			}
			if (!picFolder.exists()) {
				picFolder.mkdirs();
			}
			if (!uploadFolder.exists()) {
				uploadFolder.mkdirs();
			}
			if (!messagesFolder.exists()) {
				messagesFolder.mkdirs();
			}
		}
	}
}
