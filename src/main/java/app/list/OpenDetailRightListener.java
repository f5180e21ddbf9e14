/*
 * Opens the detail screen for the item in a row's right half, choosing TaskWebDetailActivity for
 * web items and AppDetailActivity otherwise. The item is passed through the static
 * SessionPrefs.payload, not the intent, and the screen slides in from the right.
 */
package app.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantano.AppDetailActivity;
import com.lantano.BaseActivity;
import com.lantano.R;
import com.lantano.TaskWebDetailActivity;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

final class OpenDetailRightListener implements android.view.View.OnClickListener {
    final AppListAdapter2 adapter;

    OpenDetailRightListener(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The basic layout's parent is the right half, whose tag getView set to the item index.
        int parseInt = Integer.parseInt(((View) view.getParent()).getTag().toString());
        Intent intent = new Intent(this.adapter.context, ((AppItem) this.adapter.items.get(parseInt)).web ? TaskWebDetailActivity.class : AppDetailActivity.class);
        SessionPrefs.payload = this.adapter.items.get(parseInt);
        BaseActivity.putInAnimationExtra(intent);
        // The cast below requires the adapter's context to be an Activity.
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }
}
