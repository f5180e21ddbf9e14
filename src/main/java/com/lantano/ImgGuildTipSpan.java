/*
 * Clickable text span that launches ImgGuildActivity, using the stored activity's context for the
 * intent and that activity to start it.
 */
package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

final class ImgGuildTipSpan extends ClickableSpan {
    final TaskDetailActivity activity;

    ImgGuildTipSpan(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.context, ImgGuildActivity.class);
        activity.startActivity(intent);
    }
}
