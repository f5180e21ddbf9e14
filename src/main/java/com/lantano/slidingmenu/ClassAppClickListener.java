/*
 * Opens the app detail screen when a top-app icon in a class row is tapped. It copies the tapped
 * entry's id, icon and name into a fresh AppItem and hands it over through the static
 * SessionPrefs.payload rather than through Intent extras.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.AppDetailActivity;
import com.lantano.model.Announcement;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

final class ClassAppClickListener implements View.OnClickListener {

	final ClassListView owner;

	private final Announcement tag;

	ClassAppClickListener(final ClassListView classListView, final Announcement mainAnnouncement) {
		owner = classListView;
		tag = mainAnnouncement;
	}

	@Override
	public final void onClick(final View v) {
		final AppItem appItem = new AppItem();
        appItem.appId = tag.id;
        appItem.icon = tag.icon;
        appItem.name = tag.name;
        // The payload must be in place before startActivity, because the detail screen gets it
        // from this shared static field and not from the Intent.
        SessionPrefs.payload = appItem;
        
        final Intent intent = new Intent(owner.context, AppDetailActivity.class);
        owner.context.startActivity(intent);
	}
}
