/*
 * Back-button handler that BaseActivity.setBackButton installs: if the main sliding-menu screen is
 * not active, it is started first without a transition and the current screen closes; otherwise
 * the screen just closes.
 */
package com.lantano;

import android.content.Intent;
import android.view.View;

import com.lantano.slidingmenu.SlideMainActivity;

final class BackToHomeListener implements View.OnClickListener {
	final BaseActivity activity;
	BackToHomeListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// When the active flag is set, finishing alone is enough to return to the main screen.
		if (!SlideMainActivity.active) {
			Intent intent = new Intent(activity.context, SlideMainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			// Hide animation on switch back to main page.
			activity.overridePendingTransition(0, 0);
			
		}
		else
			activity.finish();
	}
}
