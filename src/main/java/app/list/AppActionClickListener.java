/*
 * Handles taps on an AppListAdapter row's action button and passes the button and that row's
 * AppItem to AppListAdapter.onActionClick.
 */
package app.list;

import android.view.View;

import com.lantano.R;
import com.lantano.model.AppItem;

final class AppActionClickListener implements View.OnClickListener {
    final AppListAdapter owner;

    AppActionClickListener(AppListAdapter appListAdapter) {
        this.owner = appListAdapter;
    }

    public void onClick(View view) {
        // The row position is read as text from the tag of the button's third ancestor and used to
        // index the adapter's items list.
        int index = Integer.parseInt(((View) view.getParent().getParent().getParent()).getTag().toString());
        AppListAdapter.onActionClick(this.owner, view.findViewById(R.id.right_area_text), (AppItem) this.owner.items.get(index));
    }
}
