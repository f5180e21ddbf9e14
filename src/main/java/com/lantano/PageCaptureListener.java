/*
 * Takes a screenshot of the task web page when the dialog is confirmed. It draws the WebView's
 * captured picture into a full-size bitmap and records its size as a new TouchState piece. It then
 * saves the bitmap to the shot file for the new index and shows the shot dialog again.
 * activity.enabled blocks a second capture until CaptureDismissListener resets it, and maxPieces
 * caps shotCount.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.utils.AppUtils;

import java.io.File;

/**
 * 页面捕获监听
 */
final class PageCaptureListener implements
        DialogCallback {
    final TaskWebActivity activity;

    PageCaptureListener(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        // enabled stays false from a capture until the shot dialog is dismissed, so the current
        // page cannot be captured again in between.
        if (!activity.enabled) {
            Toast.makeText(
                    activity.context,
                    Html.fromHtml(AppUtils.yellow("抱歉，当前页面已截屏")),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (activity.shotCount < activity.maxPieces) {
                Picture snapshot = activity.webView.capturePicture();
                // A missing or empty picture is skipped with no message, leaving enabled and
                // shotCount unchanged.
                if (snapshot != null && snapshot.getWidth() > 0 && snapshot.getHeight() > 0) {
                    activity.enabled = false;
                    activity.bitmap = Bitmap.createBitmap(
                            snapshot.getWidth(),
                            snapshot.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(activity.bitmap);
                    snapshot.draw(canvas);
                    // shotCount is increased before the file index is taken, so the new shot is
                    // saved under shotCount - 1. With two shots already saved, the third goes to
                    // index 2.
                    activity.shotCount++;

                    TouchState page = new TouchState(activity,
                            (byte) 0);
                    page.width = activity.bitmap.getWidth();
                    page.height = activity.bitmap.getHeight();
                    activity.pieces.add(page);

                    // Any file already at that index is deleted before the new shot is written.
                    File imgFile = TaskWebActivity.getShotFile(activity.shotCount - 1);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    TaskWebActivity.saveShot(activity.bitmap, imgFile);
                    // The bitmap is recycled right after saving, so activity.bitmap must not be
                    // drawn after this point.
                    activity.bitmap.recycle();

                    // The dots are cleared and detached from the view tagged 0 before
                    // showShotDialog runs.
                    activity.dotContainer.removeAllViews();
                    ((ViewGroup) activity.shotDialog.getContentView()
                            .findViewWithTag(0))
                            .removeView(activity.dotContainer);
                    TaskWebActivity.showShotDialog(activity);
                }
            } else {
                Toast.makeText(
                        activity.context,
                        Html.fromHtml(AppUtils.yellow("抱歉，图片不能超过"
                                + activity.maxPieces + "张")),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
