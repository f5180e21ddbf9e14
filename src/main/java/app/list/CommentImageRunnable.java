/*
 * Applies a bitmap to a comment avatar on the handler's thread, but only when the row's position
 * lies between the list's first and last visible positions, both inclusive.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

final class CommentImageRunnable implements Runnable {
    final CommentImageCallback owner;
    private final int position;
    private final ViewGroup group;
    private final ImageView view;
    private final Bitmap bitmap;
    CommentImageRunnable(CommentImageCallback commentImageCallback, int position, ViewGroup groupList, ImageView imageView, Bitmap bmp) {
        this.owner = commentImageCallback;
        this.position = position;
        this.group = groupList;
        this.view = imageView;
        this.bitmap = bmp;
    }
    @Override
    public final void run() {
        // The group must be a ListView or the cast throws. With rows 3 to 9 visible, position 10
        // is skipped.
        if (this.position >= ((ListView) this.group).getFirstVisiblePosition()) {
            if (this.position <= ((ListView) this.group).getLastVisiblePosition()) {
                this.view.setImageBitmap(this.bitmap);
            }
        }
    }
}
