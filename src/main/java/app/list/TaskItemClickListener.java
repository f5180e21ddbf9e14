/*
 * Opens the detail screen for the history row it was built for: items whose platform is "web" go
 * to TaskWebDetailActivity, all others to TaskDetailActivity. The item travels through the static
 * SessionPrefs.payload rather than as an intent extra, and is stored before the activity is
 * started.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.lantano.TaskDetailActivity;
import com.lantano.TaskWebDetailActivity;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

final class TaskItemClickListener implements View.OnClickListener {
    final TaskHistoryAdapter owner;
    private final AppItem task;
    TaskItemClickListener(TaskHistoryAdapter taskHistoryAdapter, AppItem taskMetaTask) {
        this.owner = taskHistoryAdapter;
        this.task = taskMetaTask;
    }
    @Override
    public final void onClick(View view) {
        Intent intent;
        if (this.task.platform.equals("web")) {
            intent = new Intent(this.owner.context, TaskWebDetailActivity.class);
            SessionPrefs.payload = this.task;
            this.owner.context.startActivity(intent);
        } else {
            intent = new Intent(this.owner.context, TaskDetailActivity.class);
            SessionPrefs.payload = this.task;
            this.owner.context.startActivity(intent);
        }
    }
}
