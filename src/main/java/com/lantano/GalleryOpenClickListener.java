package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 图集打开点击监听
 */
final class GalleryOpenClickListener implements
 View.OnClickListener {
    final ImagePagerAdapter adapter;
    private final int position;

    GalleryOpenClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * adapter.context must be a TaskDetailActivity, or the casts throw ClassCastException.
     * refreshTaskData is cleared before leaving. position is the global screenshot index, and the
     * (0, 0) transition turns off the animation.
     */
    @Override
    public final void onClick(View view) {
        ((TaskDetailActivity) adapter.context).refreshTaskData = false;
        Intent intent = new Intent(adapter.context,
                GalleryImgActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgArr", adapter.taskModel.screenshots);
        intent.putExtra("itemId", adapter.taskModel.appId);
        ((Activity) adapter.context).startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(0, 0);
    }
}
