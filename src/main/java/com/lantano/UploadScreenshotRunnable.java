/*
 * Sends the saved screenshot as a file upload for the current offer. It first turns the user's
 * text into an extra query parameter, then picks the request by the offer's state: dismissed,
 * active or ordinary. After the upload call the current offer is cleared.
 */
package com.lantano;

import android.net.ParseException;
import android.net.Uri;
import android.widget.EditText;

import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;
import com.lantano.receiver.PkgState;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.io.File;

final class UploadScreenshotRunnable implements Runnable {

	UploadScreenshotRunnable(UploadImgActivity activity2, 
			EditText editText, ActiveOffer activeOffer,
			String actionUrl, File toUpload,
			String fileAlias, ApiCallback callback2) {
		this.activity = activity2;
		this.input = editText;
		this.task = activeOffer;
		this.url = actionUrl;
		this.file = toUpload;
		this.fileName = fileAlias;
		this.callback = callback2;
	}

	final UploadImgActivity activity;

	private final EditText input;

	private final ActiveOffer task;

	private final String url;

	private final File file;

	private final String fileName;

	private final ApiCallback callback;

	@Override
	public final void run() {
		try {
			// A dismissed offer sends act=screenshot with no sg and no task URL; an active one
			// sends act=fee with sg, the text and &rebate=true when verification is needed, e.g.
			// "act=fee&sg=abc&text=hi%20there&rebate=true"; any other sends act=screenshot&sg=
			// plus the text. The description is appended unencoded.
			String params = "";
			// 上传输入框中的内容
			if (input != null) {
				params = input.getText().toString().trim();
				if (!params.equals("")) {
					// Text is URL-encoded and prefixed, so "hi there" becomes "&text=hi%20there";
					// blank or absent input adds nothing.
					params = "&text=" + Uri.encode(params);
				}
			}
			// 根据任务状态选择提交参数
			if (task.dismissed) {
				// 标记提交截屏
				ApiClient.uploadFile(activity.context, url, 
						"act=screenshot" + params, file, "screenshot",
						"image/jpeg", fileName, null, 
						"YizuClient/" + SessionPrefs.VERSION_NAME, callback, false);
			} else if (task.active) {
				// 激活申请需要单独处理
				String doDebit = (task.needsVerify) ? "&rebate=true" : "";
				// 标记激活任务并提交截屏
				ApiClient.uploadFile(activity.context, url, 
						"act=fee&sg=" + task.description + params + doDebit,
						file, "screenshot", "image/jpeg", fileName,
						PkgState.buildTaskUrl(task), 
						"YizuClient/" + SessionPrefs.VERSION_NAME, callback, false);
			} else {
				// 提交截屏
				ApiClient.uploadFile(activity.context, url, 
						"act=screenshot&sg=" + task.description + params, file,
						"screenshot", "image/jpeg", fileName,
						PkgState.buildTaskUrl(task), 
						"YizuClient/" + SessionPrefs.VERSION_NAME, callback, false);
			}
		} catch (ParseException e) {
		}
		// Reached after the upload call returns or after a ParseException is caught and ignored,
		// so any later upload needs a new offer set.
		OfferManager.lastOffer = null;
	}

}
