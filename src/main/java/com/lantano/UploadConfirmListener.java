/*
 * Handles confirming the screenshot text dialog: empty input only shows a toast and leaves the
 * dialog open; otherwise the bitmap is optionally watermarked, saved as JPEG and submitted, then
 * the dialog closes.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.offers.OfferManager;
import com.lantano.utils.AppUtils;

final class UploadConfirmListener implements DialogCallback {

	UploadConfirmListener(UploadImgActivity activity2) {
		this.activity = activity2;
	}

	final UploadImgActivity activity;

	@Override
	public final void onConfirm(LoadingDialog dialog) {
		String text = this.activity.inputEdit.getText().toString().trim();
		if (text.equals("")) {
			// 提示输入内容
			Toast.makeText(this.activity.context,
					Html.fromHtml(AppUtils.yellow("请按要求输入内容")), Toast.LENGTH_LONG)
					.show();
		} else {
			// 激活类任务使用较高的图片质量
			int quality = OfferManager.lastOffer.active ? 80 : 30;
			// For package "com.yizu1" the bitmap is saved without the watermark.
			if (!OfferManager.lastOffer.packageName.equals("com.yizu1")) {
				// The marked bitmap replaces processedBitmap, so the save below writes the marked
				// image.
				this.activity.processedBitmap = this.activity.drawWatermark(
						this.activity.processedBitmap);
			}
			// 保存文件
			UploadImgActivity.saveJpeg(this.activity.processedBitmap,
					this.activity.screenshotFile, quality);
			// The file is written before submission starts, at quality 80 for activation offers
			// and 30 otherwise.
			this.activity.submitScreenshot(this.activity.inputEdit);
			// 关闭输入框
			dialog.dismiss();
		}
	}

}
