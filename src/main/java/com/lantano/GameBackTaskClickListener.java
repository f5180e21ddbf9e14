/*
 * Opens the task list. It builds an ExtraHolder with id, title and url, stores it in the static
 * SessionPrefs.payload, then starts the task list activity with a plain intent.
 */
package com.lantano;

import android.content.Intent;
import android.view.View;

import com.lantano.mode.AppMode;
import com.lantano.model.ExtraHolder;
import com.lantano.slidingmenu.YizuTaskListActivity;
import com.lantano.utils.SessionPrefs;

final class GameBackTaskClickListener implements View.OnClickListener {
    final GameBackActivity activity;

    GameBackTaskClickListener(GameBackActivity gameBackActivity) {
        this.activity = gameBackActivity;
    }

    @Override
    public final void onClick(View view) {
        ExtraHolder extra = new ExtraHolder();
        // The id is "-1" in special mode and "-4" otherwise.
        if (AppMode.isSpecialMode()) {
            extra.putExtra("id", "-1");
        } else {
            extra.putExtra("id", "-4");
        }
        extra.putExtra("title", "软件体验");
        extra.putExtra("url", "alltasks");
        // The extras travel in the static payload, not in the intent, so the payload is set before
        // startActivity.
        SessionPrefs.payload = extra;
        Intent intent = new Intent(this.activity.context, YizuTaskListActivity.class);
        this.activity.startActivity(intent);
    }
}
