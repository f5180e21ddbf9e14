package com.lantano.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantano.TaskDetailActivity;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

public class NotifyClickReceiver extends BroadcastReceiver {

    public NotifyClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "autonotify" action is handled.
        if (intent.getAction().equals("autonotify")) {
            AppItem appitem = new AppItem();
            // Data such as "appid:123" yields appId "123". It reaches TaskDetailActivity through
            // the static SessionPrefs.payload, not as an intent extra.
            appitem.appId = intent.getDataString().replace("appid:", "");
            SessionPrefs.payload = appitem;
            Intent intent1 = new Intent(context, TaskDetailActivity.class);
            // Required when starting from a receiver
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
