package com.lantano;

import android.support.v4.view.as;
import android.view.View;

final class GalleryTeachPageListener implements as {
    final GalleryTeachActivity activity;

    GalleryTeachPageListener(GalleryTeachActivity galleryTeachActivity) {
        this.activity = galleryTeachActivity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(int position) {
        View view = this.activity.dotContainer.getChildAt(position);
        // The old dot's tag is cleared before the new one is set, so selecting the same dot again
        // leaves it active.
        View view2 = this.activity.dotContainer.findViewWithTag("active");
        view2.setTag(null);
        view2.setBackgroundResource(R.drawable.parts_pager_dot0);
        view.setTag("active");
        view.setBackgroundResource(R.drawable.parts_pager_dot1);
    }
}
