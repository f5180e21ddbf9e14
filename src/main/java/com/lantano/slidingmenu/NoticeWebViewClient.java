/*
 * WebView client for the notice page shown by SlideMainActivity. When a page finishes it dismisses
 * the loading dialog and, while the menu is closed, builds and shows the bulletin dialog with a
 * close button and, if the setting allows, a do-not-show-again button. Links stay inside the
 * WebView unless they contain ?target=_blank, in which case they open through an ACTION_VIEW
 * intent.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dialog.LoadingDialog;
import com.lantano.SettingsActivity;

final class NoticeWebViewClient extends WebViewClient {
    private final LoadingDialog dialog;
    final SlideMainActivity activity;
    
    NoticeWebViewClient(SlideMainActivity activity2, LoadingDialog loadingdialog) {
        super();
        activity = activity2;
            dialog = loadingdialog;
    }

    /**
     * This runs after every finished load, including links followed inside the WebView, so with
     * the menu closed each finished page rebuilds and shows the dialog.
     */
    public final void onPageFinished(WebView webview, String s) {
        dialog.dismiss();
        // The dialog appears only while the menu is not open. The default title is set only if
        // the page gave none.
        if (!activity.menuOpened) {
            activity.showNoticeDialog();
            activity.bulletinDialog.show();
            if (!activity.bulletinTitled) {
                activity.bulletinDialog.setTitle("小蚁兵团公告");
            }
            // The do-not-show-again button, handled by EnableSettingListener, is added only while
            // the no-notify flag is unset.
            if (!SettingsActivity.isFlagSet(SettingsActivity.noNotifyKey)) {
                activity.bulletinDialog.setPositiveButton("不再提示", new EnableSettingListener(this), true);
            }
            activity.bulletinDialog.setNegativeButton("关闭", null, true);
        }
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s,
            Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // The match is a plain substring test. A URL ending in page?target=_blank opens
        // externally, but page?id=1&target=_blank stays in the WebView because it has no ?
        // directly before target.
        if(!s.contains("?target=_blank"))
        {
            webview.loadUrl(s);
        }
        else
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(s);
            intent.setData(uri);
            activity.startActivity(intent);
        }
        // Returning true tells the WebView that this method handled the URL, so the WebView does
        // not load it again by itself.
        return true;
    }
}
