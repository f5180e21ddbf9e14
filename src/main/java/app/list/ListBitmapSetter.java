/*
 * Applies a loaded bitmap to an app row's ReSizeImageView on the handler's thread, for an owning
 * AppImageLoadCallback. The bitmap is dropped when the row's position falls outside the list's
 * visible range, both ends inclusive.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;

final class ListBitmapSetter implements Runnable {
    final AppImageLoadCallback owner;
    private final int position;
    private final ViewGroup listView;
    private final ReSizeImageView imageView;
    private final Bitmap bitmap;
    private final AppItem task;

    ListBitmapSetter(AppImageLoadCallback listener,
                     int pos,
                     ViewGroup groupList,
                     ReSizeImageView reSizeImageView,
                     Bitmap bitmap,
                     AppItem appDesTask) {
        this.owner = listener;
        this.position = pos;
        this.listView = groupList;
        this.imageView = reSizeImageView;
        this.bitmap = bitmap;
        this.task = appDesTask;
    }

    @Override
    public final void run() {
        // Only set the image while the row is still visible
        if ((this.position >= ((ListView)this.listView).getFirstVisiblePosition())
                && (this.position <= ((ListView)this.listView).getLastVisiblePosition())) {
            this.imageView.setImageBitmap(this.bitmap);
            // The pinned flag lives on the item, so the fade-in plays once per item even when its
            // row is bound or loaded again.
            if (!this.task.pinned) {
                this.task.pinned = true;
                this.imageView.startFadeIn();
            }
        }
    }
}
