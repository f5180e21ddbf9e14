/*
 * Clickable text span that opens MoreManGuideActivity from the TaskDetailActivity when tapped. The
 * intent carries no extras.
 */
package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 引导页链接点击监听
 */
final class GuideLinkSpan extends ClickableSpan {
    final TaskDetailActivity activity;

    GuideLinkSpan(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.context,
                MoreManGuideActivity.class);
        activity.startActivity(intent);
    }
}
