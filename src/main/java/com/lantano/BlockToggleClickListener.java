/*
 * Toggles whether the shown app is blocked. It flips activity.banned, then either adds the app to
 * BanListActivity by id, name and icon or removes it by id. It then shows a yellow toast naming
 * the app and relabels b_solve_paywall with the opposite action.
 */
package com.lantano;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

/**
 * 屏蔽切换点击监听
 */
final class BlockToggleClickListener implements
 View.OnClickListener {
    final TaskDetailActivity activity;

    BlockToggleClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag is flipped first, so the branch below acts on the new state and the button text
        // names the action the next click would take.
        activity.banned = !activity.banned;
        if (activity.banned) {
            BanListActivity.addBanned(
                    activity.item.appId, activity.item.name,
                    activity.item.icon);
            Toast.makeText(
                    activity.context,
                    Html.fromHtml(AppUtils
                            .yellow("已屏蔽《" + activity.item.name +
                                    "》")), Toast.LENGTH_LONG)
                    .show();
            activity.b_solve_paywall.setText("取消屏蔽这个软件");
        } else {
            BanListActivity.unbanPackage(activity.item.appId);
            Toast.makeText(
                    activity.context,
                    Html.fromHtml(AppUtils
                            .yellow("已取消屏蔽《" + activity.item.name
                                    + "》")), Toast.LENGTH_LONG)
                    .show();
            activity.b_solve_paywall.setText("屏蔽这个软件");
        }
    }
}
