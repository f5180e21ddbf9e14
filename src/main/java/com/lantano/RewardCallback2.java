/*
 * Handles the reply to an egg reward claim for TaskDetailActivity. A non-empty body whose OK field
 * is "true" makes it read the coin count from Data, label the egg view with the plus-coin text and
 * start the hatch animation. Any other reply, or an error, starts the finish animation with a
 * failed, zero-coin callback.
 */
package com.lantano;

import com.lantano.parts.EggType;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

/**
 * 奖励领取回调2
 */
final class RewardCallback2 implements ApiCallback {
    final RewardClaimCallback holder;
    private final EggType task;

    RewardCallback2(RewardClaimCallback holder, EggType task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String body) {
        if (!body.equals("")) {
            if (ApiClient.getJsonField(body, "OK").equals("true")) {
                // Data must parse as an int, or NumberFormatException is thrown here. For example,
                // Data 15 shows +15 and passes 15 to the egg callback.
                int coins = Integer.parseInt(ApiClient.getJsonField(body,
                        "Data"));
                holder.activity.v_eag.setDrawText("+" + coins + "蚁币");
                holder.activity.v_eag
                        .startHatch(TaskDetailActivity.newEggCallback(
                                holder.activity, task, true, coins));
            } else {
                holder.activity.v_eag
                        .startFinish(TaskDetailActivity.newEggCallback(
                                holder.activity, task, false, 0));
            }
        } else {
            holder.activity.v_eag
                    .startFinish(TaskDetailActivity.newEggCallback(
                            holder.activity, task, false, 0));
        }
    }

    @Override
    public final void onError(String message) {
        holder.activity.v_eag.startFinish(TaskDetailActivity
                .newEggCallback(holder.activity, task, false, 0));
    }

    @Override
    public final void onFinished() {
    }
}
