/*
 * Web client for the announcement page that turns the loading state into the finished dialog. When
 * the page finishes, it shows the main dialog, dismisses the separate loading dialog, and fills in
 * the title and buttons. Link navigation stays inside the WebView unless the URL carries the
 * ?target=_blank marker, which hands it to an external VIEW intent.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dialog.LoadingDialog;

import com.lantano.SettingsActivity;

final class AnnouncementWebViewClient extends WebViewClient {
	
	final LeftMenuFragment owner;

	private final LoadingDialog mainDialog;
	private final LoadingDialog loadingDialog;
	
	AnnouncementWebViewClient(LeftMenuFragment leftmenufragment, LoadingDialog loadingdialog, LoadingDialog loadingdialog1)
    {
    	owner = leftmenufragment;
        mainDialog = loadingdialog;
        loadingDialog = loadingdialog1;
    }

    @Override
	public final void onPageFinished(WebView webview, String s)
    {
    	mainDialog.show();
        loadingDialog.dismiss();
        // The fixed title is applied only while owner.updateChecked is false;
        // AnnouncementChromeClient calls markUpdateChecked when the page title arrives.
        if(!owner.updateChecked)
            mainDialog.setTitle("小蚁兵团公告");
        // The opt-out button is added only until NoRemindListener has set the noNotifyKey flag.
        if(!SettingsActivity.isFlagSet(SettingsActivity.noNotifyKey))
            mainDialog.setPositiveButton("不再提示", new NoRemindListener(this), true);
        mainDialog.setNegativeButton("关闭", null, true);
        
        
        super.onPageFinished(webview, s);
    }

    @Override
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // links marked with target=_blank open in an external browser
        if(s.contains("?target=_blank")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(s);
            intent.setData(uri);
            owner.startActivity(intent);
        } else {
            webview.loadUrl(s);
        }
        // Both branches handle the URL here, so true is returned to stop the WebView's own
        // loading.
        return true;
    }
}
