/*
 * Turns a tapped auto-notification into an open task detail screen, then closes itself with no
 * transition animation. The notification id extra, minus AutoNotifyManager.notifyIdOffset, becomes
 * the appId of an AppItem handed over through SessionPrefs.payload.
 */
package com.lantano;

import android.content.Intent;
import android.os.Bundle;

import com.lantano.model.AppItem;
import com.lantano.receiver.AutoNotifyManager;
import com.lantano.utils.SessionPrefs;

public class HiddenActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
        	if(bundle.getString(AutoNotifyManager.notificationIdKey) != null){
        		// A non-numeric id string throws NumberFormatException here.
        		String appId = Integer.toString(Integer.parseInt(bundle.getString(AutoNotifyManager.notificationIdKey)) - AutoNotifyManager.notifyIdOffset);
        		AppItem item = new AppItem();
        		item.appId = appId;
        		SessionPrefs.payload = item;
        		Intent intent = new Intent(HiddenActivity.this,TaskDetailActivity.class);
        		startActivity(intent);
        		overridePendingTransition(0, 0);
    			bundle.clear();
    			finish();
    			overridePendingTransition(0, 0);
        	}
        }
	}
}
