package app.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sizes an ImageView to a bitmap's aspect ratio at the view's current width.
 */
final class ImageResizeRunnable implements Runnable {
    final ThemeImageCallback owner;
    private final ImageView view;
    private final Bitmap bitmap;
    ImageResizeRunnable(ThemeImageCallback themeImageCallback, ImageView imageView, Bitmap bmp) {
        this.owner = themeImageCallback;
        this.view = imageView;
        this.bitmap = bmp;
    }
    @Override
    public final void run() {
        // A recycled row has started a newer load since: its bitmap wins.
        if (this.view.getTag() != this.owner) {
            return;
        }
        // Keep the bitmap's aspect ratio at the view's width
        int newHeight = this.view.getWidth() * this.bitmap.getHeight() / this.bitmap.getWidth();
        this.view.getLayoutParams().height = newHeight;
        this.view.setImageBitmap(this.bitmap);
    }
}
