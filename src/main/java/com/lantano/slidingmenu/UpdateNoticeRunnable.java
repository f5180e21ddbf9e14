/*
 * Builds the new-version dialog from the update JSON. It reads versionName and releaseLog, and
 * prefixes a red mobile-data warning when WIFI is not connected. The confirm button is wired to
 * UpdateConfirmListener and the cancel button has no callback.
 */
package com.lantano.slidingmenu;

import android.text.Html;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

import dialog.LoadingDialog;

final class UpdateNoticeRunnable implements Runnable {
	
	final UpdateCheckCallback parent;
	
	private final String updateInfo;

    UpdateNoticeRunnable(UpdateCheckCallback updateCheckCallback, String s)
    {
        parent = updateCheckCallback;
        updateInfo = s;
    }

    @Override
	public final void run()
    {
        String versionName;
        String releaseLog;
        LoadingDialog loadingdialog;
        versionName = ApiClient.getJsonField(updateInfo, "versionName");
        releaseLog = ApiClient.getJsonField(updateInfo, "releaseLog");
        loadingdialog = LoadingDialog.create(parent.owner.context);
        
        // An empty release log gives an empty message; releaseLog must not be null here.
        String message = releaseLog.getBytes().length > 0 ? releaseLog : "";
        // warn about mobile data usage when not on WIFI
        if(!AppUtils.isWifiConnected(parent.owner.context))
        	{
        	message = AppUtils.red("似乎没有连接WIFI，下载新版本将产生1.5MB左右的2G/3G流量。") + "<br/><br/>" + message;
        	
        	}
        
        // The message is parsed as HTML so that the <br/> breaks and any markup from AppUtils.red
        // render.
        loadingdialog.setPositiveButton("确定", new UpdateConfirmListener(this)
        , false)
        .setNegativeButton("取消", null, true)
        .setMessage(Html.fromHtml(message));
        
        loadingdialog.setTitle("发现新版本" + versionName);
    }
}
