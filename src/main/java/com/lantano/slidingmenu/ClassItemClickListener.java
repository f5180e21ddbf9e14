/*
 * Opens a category listing when a class row's main area is tapped. The category data travels in an
 * ExtraHolder through the static SessionPrefs.payload, so that field is set before the activity
 * starts.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.YizuListActivity;
import com.lantano.model.Announcement;
import com.lantano.model.ExtraHolder;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class ClassItemClickListener implements View.OnClickListener {

	final ClassListView owner;

	private final Announcement tag;

	ClassItemClickListener(final ClassListView classListView, final Announcement mainAnnouncement) {
		owner = classListView;
		tag = mainAnnouncement;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(owner.context, YizuListActivity.class);
        final ExtraHolder extra = new ExtraHolder();
        extra.putExtra("id", tag.id);
        // getTitleType adds " > " once to a non-empty title, so a title "Games" and a tag named
        // "RPG" give "Games > RPG".
        extra.putExtra("sectitle",
                new StringBuilder(String.valueOf(owner.getTitleType()))
                        .append(tag.name).toString());
        extra.putExtra("title", "软件分类");
        // The list URL is the API base URL plus the apps path, filtered by this tag's id; for tag
        // id 12 it ends in "tagids=12".
        extra.putExtra("url", new StringBuilder(String.valueOf(ApiClient.apiBaseUrl))
                .append("/client/apps?platform=android&tagids=").append(tag.id)
                .toString());
        extra.putExtra("adapter", "LeftRightListAdapter");
        SessionPrefs.payload = extra;

        owner.context.startActivity(intent);
	}
}
