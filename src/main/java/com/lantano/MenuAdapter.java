/*
 * Supplies the entries of a chat message's action menu as centred text rows. setMode picks the
 * entries: mode 1 gives a copy entry only, mode 2 gives resend plus copy. setMode must run before
 * the menu is shown, since items is null until then and getCount reads its length.
 */
package com.lantano;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MenuAdapter extends BaseAdapter {
    final ChatManager host;

    int mode = 0;
    String[] items;

    String[] copyOnlyItems = {"复制"};

    String[] resendAndCopyItems = {"重发", "复制"};

    MenuAdapter(ChatManager self) {
        super();
        this.host = self;
    }

    // mode 1 offers copy only, mode 2 offers resend and copy
    static void setMode(MenuAdapter adapter, int mode) {
        adapter.mode = mode;
        if (adapter.mode == 1) {
            adapter.items = adapter.copyOnlyItems;
        } else if (adapter.mode == 2) {
            // Any other mode leaves items unchanged.
            adapter.items = adapter.resendAndCopyItems;
        }
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int p1) {
        return null;
    }

    @Override
    public final long getItemId(int p1) {
        return 0;
    }

    @Override
    public final View getView(int p1, View view, ViewGroup viewgroup) {
        View v;
        if (view == null) {
            // Rows are built in code, not inflated; a recycled row's TextView is found again by
            // its "tv" tag.
            v = new LinearLayout(host.context);
            TextView tv = new TextView(host.context);
            tv.setTag("tv");
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            // The height of 100 is in pixels.
            tv.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, 100));
            ((ViewGroup) v).addView(tv);
        } else {
            v = view;
        }

        ((TextView) v.findViewWithTag("tv")).setText(items[p1]);
        return v;
    }
}
