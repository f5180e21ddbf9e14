/*
 * Finishes an egg reward on the UI thread. When showToast is set, the right-side menu shows the
 * gained amount with the matching egg icon, and a yellow toast confirms the reward.
 */
package com.lantano;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lantano.parts.EggType;
import com.lantano.utils.AppUtils;

/**
 * Always removes v_eag from its parent first, even when showToast is false. The badge must
 * still be attached, because its parent is cast and used directly.
 */
final class RewardToastRunnable implements Runnable {
    final RewardCallback parent;
    private final boolean showToast;
    private final EggType egg;
    private final int reward;

    RewardToastRunnable(RewardCallback parent, boolean showToast, EggType egg, int reward) {
        this.parent = parent;
        this.showToast = showToast;
        this.egg = egg;
        this.reward = reward;
    }

    @Override
    public final void run() {
        ((ViewGroup) parent.activity.v_eag.getParent()).removeView(parent.activity.v_eag);
        if (showToast) {
            String message = "";
            // Each egg type picks its own icon and text. For silver the menu also appends the
            // item's luckyABonus, so a reward of 5 with a bonus of 3 shows "+5+3", while the toast
            // names only the 5. Any other egg type leaves message empty, so the toast carries no
            // text.
            if (egg == EggType.WHITE) {
                TaskDetailActivity.showRightMenu(parent.activity, "+" + reward, R.drawable.whiteegg);
                message = "成功领取蚁蛋奖励" + reward + "蚁币！";
            } else if (egg == EggType.SILVER) {
                TaskDetailActivity.showRightMenu(parent.activity, "+" + reward + "+" + parent.activity.item.luckyABonus, R.drawable.silveregg);
                message = "成功领取银蛋奖励" + reward + "蚁币！";
            } else if (egg == EggType.GOLD) {
                TaskDetailActivity.showRightMenu(parent.activity, "+" + reward, R.drawable.goldegg);
                message = "成功领取金蛋奖励" + reward + "蚁币！";
            }
            Toast.makeText(parent.activity.context, Html.fromHtml(AppUtils.yellow(message)), Toast.LENGTH_LONG).show();
        }
    }
}
