/*
 * Opens a conversation when a list row is tapped. For a regular item it clears the user's unread
 * count and saves the item through MessageMenListActivity.saveItem. It then puts the user id and
 * name into SessionPrefs.payload and starts MessageActivity. The item with userId -2 opens
 * UnderlingsActivity instead.
 */
package com.lantano;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantano.model.ExtraHolder;
import com.lantano.utils.SessionPrefs;

final class ConversationClickListener implements AdapterView.OnItemClickListener {
    final MessageMenListActivity activity;

    ConversationClickListener(MessageMenListActivity self) {
        this.activity = self;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes activity.items directly, because hidden items stay in the adapter.
        ConversationItem item = activity.items.get(position);
        int i = item.userId;
        if (i != -2) {
            ChatManager.removeUnread(new StringBuilder(String.valueOf(item.userId)).toString());
            MessageMenListActivity.saveItem(item.userId, item.name, item.time, false, true);
            ExtraHolder extraSupplier = new ExtraHolder();
            extraSupplier.putExtra("manid", i);
            extraSupplier.putExtra("manname", item.name);
            // The Intent carries no extras, so the id and name reach the next screen only through
            // this static field; it is set before startActivity.
            SessionPrefs.payload = extraSupplier;
            Intent intent = new Intent(activity.context, MessageActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.context, UnderlingsActivity.class);
            activity.startActivity(intent);
        }

    }
}
