/*
 * Opens the app list for a tapped theme. It reads the row index from the parent view's tag, builds
 * an ExtraHolder with the theme id, a breadcrumb title and an API URL, stores it in
 * SessionPrefs.payload and starts YizuListActivity.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.lantano.YizuListActivity;
import com.lantano.model.Announcement;
import com.lantano.model.ExtraHolder;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class ThemeClickListener implements View.OnClickListener {
    final ThemeListAdapter owner;
    ThemeClickListener(ThemeListAdapter themeListAdapter) {
        this.owner = themeListAdapter;
    }
    @Override
    public final void onClick(View view) {
        // The listener sits on an inner layout, so the index tag is read from its parent row.
        View layout = (View) view.getParent();
        int index = Integer.parseInt(layout.getTag().toString());
        Intent intent = new Intent(this.owner.context, YizuListActivity.class);
        ExtraHolder extra = new ExtraHolder();
        Announcement single = (Announcement) this.owner.items.get(index);
        extra.putExtra("id", single.id);
        extra.putExtra("title", "软件专题");
        // Append the separator to the section title only once
        if (!this.owner.sectionTitle.equals("") && this.owner.needSeparator) {
            this.owner.needSeparator = false;
            this.owner.sectionTitle = new StringBuilder(String.valueOf(this.owner.sectionTitle)).append(" > ").toString();
        }

        extra.putExtra("sectitle", new StringBuilder(String.valueOf(this.owner.sectionTitle)).append(single.name).toString());
        // E.g. theme id 7 yields apiBaseUrl + "/client/apps?platform=android&tagids=7".
        extra.putExtra("url", new StringBuilder(String.valueOf(ApiClient.apiBaseUrl)).append("/client/apps?platform=android&tagids=").append(single.id).toString());
        extra.putExtra("adapter", "LeftRightListAdapter");
        SessionPrefs.payload = extra;
        this.owner.context.startActivity(intent);
    }
}
