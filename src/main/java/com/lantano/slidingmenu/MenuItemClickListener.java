/*
 * Chooses by menuType: 0 opens DaysCheckInActivity, 1 opens MessageMenListActivity, 2 the task
 * page, and any other value the guide page. For 0 and 1 a login notice appears instead whenever
 * SessionPrefs.isEnabled() is true. The two pages build their URL from ApiClient.siteBaseUrl plus
 * a fixed path. They pass it with a title to YizuWebViewActivity.launch, then start that activity.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.lantano.DaysCheckInActivity;
import com.lantano.MessageMenListActivity;
import com.lantano.YizuWebViewActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import dialog.LoadingDialog;

// Click handler for the hall's shortcut entries: check-in, messages, task page and guide page.
// Check-in and messages show a login-required notice instead when the user may not use them.
final class MenuItemClickListener implements View.OnClickListener {
    final HallFragment fragment;
    private final int menuType;

    MenuItemClickListener(HallFragment fragment, int menuType) {
        this.fragment = fragment;
        this.menuType = menuType;
    }

    @Override
    public final void onClick(View v) {
        if (menuType == 0) {
            // A true flag blocks the action, so the notice shows and no activity starts.
            if (SessionPrefs.isEnabled()) {
                LoadingDialog.show(fragment.context,
                    Html.fromHtml("登录后才能操作。"));
            } else {
                fragment.startActivity(new Intent(fragment.context, DaysCheckInActivity.class));
            }
        } else if (menuType == 1) {
            if (SessionPrefs.isEnabled()) {
                LoadingDialog.show(fragment.context,
                    Html.fromHtml("登录后才能操作。"));
            } else {
                fragment.startActivity(new Intent(fragment.context, MessageMenListActivity.class));
            }
        } else if (menuType == 2) {
            String url = ApiClient.siteBaseUrl + "/template/home/task.html";
            YizuWebViewActivity.launch(url, "发布任务", null);
            fragment.startActivity(new Intent(fragment.context, YizuWebViewActivity.class));
        } else {
            String url = ApiClient.siteBaseUrl + "/template/home/knowledge.html";
            YizuWebViewActivity.launch(url, "赚钱宝典", null);
            fragment.startActivity(new Intent(fragment.context, YizuWebViewActivity.class));
        }
    }
}
