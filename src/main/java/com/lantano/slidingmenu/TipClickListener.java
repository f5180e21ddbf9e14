/*
 * Click listener on the guide overlay's mask. It passes the chosen AppItem to TaskDetailActivity
 * through the static SessionPrefs.payload, adds the entry-animation extra, starts the activity
 * from the page owner's context and applies the right-to-left transition.
 */
package com.lantano.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantano.BaseActivity;
import com.lantano.R;
import com.lantano.TaskDetailActivity;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

final class TipClickListener implements View.OnClickListener {
    final PopTipRunnable owner;
    private final AppItem task;

    TipClickListener(PopTipRunnable tipRunnable, AppItem app) {
        super();
            owner = tipRunnable;
            task = app;
    }

    public final void onClick(View view) {
            Intent i = new Intent(owner.host.owner.context, TaskDetailActivity.class);
            SessionPrefs.payload = task;
            BaseActivity.putInAnimationExtra(i);
            owner.host.owner.context.startActivity(i);
            ((Activity) owner.host.owner.context).overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }
}
