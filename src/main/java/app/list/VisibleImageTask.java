/*
 * Posted by ImageLoadCallback to apply a late bitmap to a row's image view.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;

final class VisibleImageTask implements Runnable {
    final ImageLoadCallback owner;
    private final int position;
    private final ViewGroup parent;
    private final ReSizeImageView imageView;
    private final Bitmap bitmap;
    private final AppItem item;

    VisibleImageTask(ImageLoadCallback imageLoadCallback, int i, ViewGroup viewGroup, ReSizeImageView imageView, Bitmap bitmap, AppItem app) {
        this.owner = imageLoadCallback;
        this.position = i;
        this.parent = viewGroup;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.item = app;
    }

    @Override
    public void run() {
        // The bitmap is drawn only if the position lies between the ListView's first and last
        // visible positions, so a result for a row that has scrolled away is dropped instead of
        // being written into a view the list may be reusing. parent must be a ListView, or the
        // cast throws.
        if (this.position >= ((ListView) this.parent).getFirstVisiblePosition() && this.position <= ((ListView) this.parent).getLastVisiblePosition()) {
            this.imageView.setImageBitmap(this.bitmap);
            // The fade-in plays once per item, guarded by pinned.
            if (!this.item.pinned) {
                this.item.pinned = true;
                this.imageView.startFadeIn();
            }
        }
    }
}
