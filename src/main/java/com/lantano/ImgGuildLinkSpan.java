/*
 * Clickable text span that opens ImgGuildActivity, building the intent from the activity's context
 * and starting it from the stored TaskDetailActivity.
 */
package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

final class ImgGuildLinkSpan extends ClickableSpan {
    final TaskDetailActivity activity;

    ImgGuildLinkSpan(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.context, ImgGuildActivity.class);
        activity.startActivity(intent);
    }
}
