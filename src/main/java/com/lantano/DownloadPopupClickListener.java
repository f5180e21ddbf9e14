/*
 * Before acting, it detaches the overlay's tip view and any extra views from their container.
 * Locally downloaded or installed states restart AppMode. STATE_NONE instead places a downloading
 * hint image above the popup anchor, and every other state goes straight to handleButtonClick with
 * 0.
 */
package com.lantano;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantano.mode.AppMode;
import com.lantano.guide.GuideOverlay;
import com.lantano.model.DownloadState;

/**
 * Dismisses the guide popup, acts on the task's download state, then runs the download
 * button's action.
 */
final class DownloadPopupClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    private final View view;
    private final GuideOverlay popup;

    DownloadPopupClickListener(TaskDetailActivity activity, View view, GuideOverlay popup) {
        this.activity = activity;
        this.view = view;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.container.removeView(this.popup.tipView);
        // extraViews may be null and may hold null entries, which are skipped; clearing the list
        // afterwards means a later click finds nothing left to remove.
        if (this.popup.extraViews != null) {
            for (int i = 0; i < this.popup.extraViews.size(); i++) {
                if (this.popup.extraViews.get(i) != null) {
                    this.popup.container.removeView((View) this.popup.extraViews.get(i));
                }
            }
            this.popup.extraViews.clear();
        }
        if (activity.item.state == DownloadState.STATE_INSTALLED || activity.item.state == DownloadState.STATE_INSTALLED_OLD || activity.item.state == DownloadState.STATE_DOWNLOADED) {
            // stop followed by start restarts AppMode in each state where the APK already exists
            // or the app is installed.
            AppMode.stop();
            AppMode.start();
        } else if (activity.item.state == DownloadState.STATE_NONE) {
            ImageView icon = activity.a_mode.createOverlay().getImageView();
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            icon.setImageResource(R.drawable.pop_text_downloading);
            // Sizes come from a 575 by 161 image laid out for a 720-pixel-wide screen: at width
            // 1080 this gives 1080*575/720 = 862 and then 862*161/575 = 241, which keeps the
            // aspect ratio.
            iconParams.width = (activity.screenWidth * 575) / 720;
            iconParams.height = (iconParams.width * 161) / 575;
            // Centred across the screen, offset by the anchor's left edge, and raised 20 pixels
            // above the anchor's top.
            iconParams.leftMargin = this.popup.anchor.left + ((activity.screenWidth - iconParams.width) / 2);
            iconParams.topMargin = (this.popup.anchor.top - iconParams.height) - 20;
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        TaskDetailActivity.handleButtonClick(activity, 0);
    }
}
