/*
 * Opens the detail screen for a tapped task row with a right-to-left slide transition, choosing
 * TaskWebDetailActivity when the item's web flag is set and TaskDetailActivity otherwise.
 */
package app.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantano.BaseActivity;
import com.lantano.R;
import com.lantano.TaskDetailActivity;
import com.lantano.TaskWebDetailActivity;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

final class TaskListClickListener implements View.OnClickListener {
    final BasicItemAdapter owner;

    TaskListClickListener(BasicItemAdapter basicItemAdapter) {
        this.owner = basicItemAdapter;
    }

    @Override
    public final void onClick(View view) {
        final Class taskDetailClass;
        // The tag's text must parse as an int: an Integer tag 3 gives "3" and then 3, while a
        // missing tag or other text throws.
        int index = Integer.parseInt(view.getTag().toString());

        if (((AppItem) this.owner.items.get(index)).web) {
            taskDetailClass = TaskWebDetailActivity.class;
        } else {
            taskDetailClass = TaskDetailActivity.class;
        }

        Intent intent = new Intent(this.owner.context, taskDetailClass);
        SessionPrefs.payload = this.owner.items.get(index);
        BaseActivity.putInAnimationExtra(intent);
        this.owner.context.startActivity(intent);
        ((Activity) this.owner.context).overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
    }
}
