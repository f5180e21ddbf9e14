/*
 * Handles the image result for one task row. A successful load is set straight on the
 * ReSizeImageView with a one-time fade-in. Any other result is handed to a ListImageUpdater posted
 * on the adapter's handler, which applies it only if the row is still visible; onFailure does
 * nothing.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoadListener;

final class TaskImageCallback implements ImageLoadListener {
    final BasicItemAdapter owner;
    private final ReSizeImageView view;
    private final AppItem task;
    private final int position;
    private final ViewGroup group;

    TaskImageCallback(BasicItemAdapter basicItemAdapter, ReSizeImageView reSizeImage, AppItem appItem, int position, ViewGroup groupList) {
        this.owner = basicItemAdapter;
        this.view = reSizeImage;
        this.task = appItem;
        this.position = position;
        this.group = groupList;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(boolean success, Bitmap bitmap) {
        Context context = this.owner.context;
        AppUtils.noOp();
        if (success) {
            this.view.setImageBitmap(bitmap);
            // pinned is kept on the AppItem, so the fade-in runs only on the first display of that
            // item.
            if (!this.task.pinned) {
                this.task.pinned = true;
                this.view.startFadeIn();
            }
        } else {
            ListImageUpdater updater = new ListImageUpdater(this, this.position, this.group, this.view, bitmap, this.task);
            this.owner.handler.post(updater);
        }
    }
}
