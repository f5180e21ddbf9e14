/*
 * Click handler for one gallery thumbnail: opens GalleryImgActivity without a transition animation
 * at the thumbnail's index, passing along the adapter's current app screenshots and app id.
 */
package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GalleryClickListener
  implements android.view.View.OnClickListener
{
  final ImagePagerAdapter4 owner;
  private final int position;

  /**
   * The position is fixed when the listener is built, one listener per thumbnail.
   */
  GalleryClickListener(ImagePagerAdapter4 adapter, int position)
  {
    this.owner = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.owner.context, GalleryImgActivity.class);
    intent.putExtra("position", this.position);
    // Screenshots and id are read from the adapter at click time, not when the listener was made;
    // the adapter's context must be an Activity for the casts below.
    intent.putExtra("imgArr", this.owner.app.screenshots);
    intent.putExtra("itemId", this.owner.app.appId);
    ((Activity)this.owner.context).startActivity(intent);
    ((Activity)this.owner.context).overridePendingTransition(0, 0);
  }
}
