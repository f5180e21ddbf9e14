/*
 * Posted by TaskImageCallback when a load does not report success. On the handler's thread it sets
 * the bitmap only if the row's position is still between the list's first and last visible
 * positions, inclusive.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;

final class ListImageUpdater implements Runnable {
    final TaskImageCallback owner;
    private final int position;
    private final ViewGroup group;
    private final ReSizeImageView view;
    private final Bitmap bitmap;
    private final AppItem task;

    ListImageUpdater(TaskImageCallback taskImageCallback, int pos, ViewGroup groupList, ReSizeImageView reSizeImage, Bitmap bmp, AppItem task) {
        this.owner = taskImageCallback;
        this.position = pos;
        this.group = groupList;
        this.view = reSizeImage;
        this.bitmap = bmp;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.position >= ((ListView) this.group).getFirstVisiblePosition()) {
            if (this.position <= ((ListView) this.group).getLastVisiblePosition()) {
                this.view.setImageBitmap(this.bitmap);
                // Since the item's pinned flag is set on its first display, later displays of the
                // same item skip the fade-in.
                if (!this.task.pinned) {
                    this.task.pinned = true;
                    this.view.startFadeIn();
                }
            }
        }
    }
}
