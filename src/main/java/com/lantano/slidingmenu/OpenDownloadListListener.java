package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.DownloadListActivity;

final class OpenDownloadListListener implements View.OnClickListener {
	
	final MenuFragment owner;

	OpenDownloadListListener(final MenuFragment mainMenuFragment) {
		owner = mainMenuFragment;
	}

	@Override
	public final void onClick(final View v) {
		// Opens DownloadListActivity through the fragment's startActivity rather than through the
		// context directly.
		final Intent intent = new Intent(owner.context, DownloadListActivity.class);
		owner.startActivity(intent);
	}

}
