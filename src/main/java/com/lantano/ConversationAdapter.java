/*
 * Draws MessageMenListActivity.items as list rows, one row per item, hidden ones included.
 * Ordinary users get a delete button, and any unread count shows as a badge capped at 99. The
 * title is built from the user id and name. A hidden item keeps its row but collapses the row's
 * inner layout, so row positions stay equal to indexes in items. Deletion is handed to
 * DeleteClickListener with the row's position.
 */
package com.lantano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ConversationAdapter extends BaseAdapter {
    final MessageMenListActivity activity;

    ConversationAdapter(MessageMenListActivity self) {
        super();
        this.activity = self;
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int p1) {
        // Callers index activity.items themselves, so getItem and getItemId return fixed values.
        return null;
    }

    @Override
    public final long getItemId(int p1) {
        return 0;
    }

    @Override
    public final View getView(int positon, View view, ViewGroup parent) {
        ConversationItem item = activity.items.get(positon);
        // Recycled rows are reused; every visible property is set again below, so nothing from the
        // previous item shows through.
        if (view == null) {
            view = LayoutInflater.from(activity.context).inflate(R.layout.listitem_simple2, null);
        }

        View layout = view.findViewById(R.id.list_item_simple_layout);
        TextView title = (TextView) view.findViewById(R.id.list_item_simple_text);
        TextView time = (TextView) view.findViewById(R.id.list_item_simple_text2);
        ImageView unReadIcon = (ImageView) view.findViewById(R.id.list_item_simple_tanhao);
        TextView unReadNumber = (TextView) view.findViewById(R.id.list_item_simple_littlenumber);
        ImageView btn = (ImageView) view.findViewById(R.id.list_item_simple_remove);

        // Items with userId -2 or 0 get no delete button; INVISIBLE rather than GONE keeps the
        // row's layout from shifting.
        if (item.userId != -2 && item.userId != 0) {
            btn.setVisibility(View.VISIBLE);
            // A new listener is made on each bind, holding this item and this position.
            btn.setOnClickListener(new DeleteClickListener(this, item, positon));
        } else {
            btn.setVisibility(View.INVISIBLE);
        }

        // Only the inner layout collapses and the row itself stays, so click and delete handlers
        // can use the position as an index into items.
        if (item.hidden) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        if (item.unreadCount > 0) {
            unReadIcon.setVisibility(View.VISIBLE);
            unReadNumber.setVisibility(View.VISIBLE);
            // The cap is written back into the item, so a count above 99 is stored as 99 from then
            // on.
            item.unreadCount = item.unreadCount > 99 ? 99 : item.unreadCount;
            unReadNumber.setText(new StringBuilder(String.valueOf(item.unreadCount)).toString());
        } else {
            unReadIcon.setVisibility(View.INVISIBLE);
            unReadNumber.setVisibility(View.INVISIBLE);
        }

        // Example: id 1234 named Bob shows "1234（Bob）"; id 1234 with an empty name shows "1234";
        // ids of 0 or below show only the name.
        if (item.userId <= 0) {
            title.setText(item.name);
        } else {
            if (item.name.equals("")) {
                title.setText(new StringBuilder(String.valueOf(item.userId)).toString());
            } else {
                title.setText(new StringBuilder(String.valueOf(item.userId)).append("（").append(item.name).append("）").toString());
            }
        }
        if (item.time != 0) {
            Date date = new Date(item.time);
            // time is milliseconds since the epoch, formatted in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time.setText(format.format(date));
        } else {
            time.setText("");
        }

        //隐藏了时间
        time.setVisibility(View.INVISIBLE);

        return view;
    }
}
