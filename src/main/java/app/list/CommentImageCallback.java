/*
 * Receives the avatar result for one comment row. A successful load sets the bitmap directly on
 * the calling thread. Any other result is wrapped in a CommentImageRunnable and posted to the
 * adapter's handler, which sets it only if the row is still on screen; onFailure does nothing.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class CommentImageCallback implements ImageLoadListener {
    final CommentAdapter owner;
    private final ImageView view;
    private final int position;
    private final ViewGroup group;

    CommentImageCallback(CommentAdapter commentAdapter, ImageView imageView, int position, ViewGroup groupList) {
        this.owner = commentAdapter;
        this.view = imageView;
        this.position = position;
        this.group = groupList;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(boolean success, Bitmap bitmap) {
        if (success) {
            this.view.setImageBitmap(bitmap);
        } else {
            CommentImageRunnable runnable = new CommentImageRunnable(this, this.position, this.group, this.view, bitmap);
            this.owner.handler.post(runnable);
        }
    }
}
