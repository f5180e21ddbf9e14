/*
 * Runnable that uploads one screenshot file for TaskWebActivity. It sends act=screenshot plus
 * optional text from an input field and reports the result to the given ApiCallback.
 */
package com.lantano;

import android.net.ParseException;
import android.net.Uri;
import android.widget.EditText;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.io.File;

final class ScreenshotUploadTask implements Runnable {
	final TaskWebActivity activity;
	private final EditText textInput;
	private final String url;
	private final File file;
	private final ApiCallback callback;

	ScreenshotUploadTask(TaskWebActivity activity, EditText textInput, String url,
			File file, ApiCallback callback) {
		this.activity = activity;
		this.textInput = textInput;
		this.url = url;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String text = "";
		if (this.textInput != null) {
			// The trimmed input is URI-encoded and appended as a text parameter; for example,
			// input " a b " becomes "&text=a%20b". With no input field, the text part is left out.
			text = "&text=" + Uri.encode(this.textInput.getText().toString().trim());
		}
		try {
			// The file is sent as the "screenshot" part; a ParseException ends the
			// run with no further action here.
			ApiClient.uploadFile(this.activity.context, this.url, "act=screenshot" + text,
					this.file, "screenshot", "image/jpeg", "p4.png", null, "ExampleClient/"
							+ SessionPrefs.VERSION_NAME, this.callback, false);
		} catch (ParseException e) {
		}
	}
}
