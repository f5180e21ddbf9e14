/*
 * Runnable posted by ImageLoadCallback when an icon fails to load; it sets the cell back to the
 * imgnotfound placeholder on the grid handler's thread.
 */
package com.lantano.parts;

import android.widget.ImageView;

import com.lantano.R;

final class SetPlaceholderTask implements Runnable {

  final ImageLoadCallback parent;
  private final ImageView imageView;

  SetPlaceholderTask(ImageLoadCallback parent, ImageView imageView) {
    this.parent = parent;
    this.imageView = imageView;
  }

  @Override
public final void run() {
    imageView.setImageResource(R.drawable.imgnotfound);
  }
}
