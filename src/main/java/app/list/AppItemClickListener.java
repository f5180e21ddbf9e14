/*
 * Opens the detail screen for a tapped AppListAdapter row. Web items go to TaskWebDetailActivity
 * and the others to AppDetailActivity. The row position comes from the tag of the clicked view's
 * parent.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.lantano.AppDetailActivity;
import com.lantano.TaskWebDetailActivity;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

final class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter owner;

    AppItemClickListener(AppListAdapter appListAdapter) {
        this.owner = appListAdapter;
    }

    public void onClick(View view) {
        Intent intent;
        int index = Integer.parseInt(((View) view.getParent()).getTag().toString());
        if (((AppItem) this.owner.items.get(index)).web) {
            intent = new Intent(this.owner.context, TaskWebDetailActivity.class);
        } else {
            intent = new Intent(this.owner.context, AppDetailActivity.class);
        }
        // The chosen item is handed over through the static SessionPrefs.payload, not intent
        // extras, and is assigned before startActivity.
        SessionPrefs.payload = this.owner.items.get(index);
        this.owner.context.startActivity(intent);
    }
}
