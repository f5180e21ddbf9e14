/*
 * Opens the full-screen gallery for one tapped pager screenshot, passing its overall index, every
 * screenshot name and the app id, with no transition animation.
 */
package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GalleryOpenListener implements View.OnClickListener {

	private final int position;

	GalleryOpenListener(ImagePagerAdapter3 adapter2, int position2) {
		this.adapter = adapter2;
		this.position = position2;
	}

	final ImagePagerAdapter3 adapter;

	@Override
	public final void onClick(View v) {
		((TaskWebDetailActivity) adapter.context).refreshOnResume = false;
		// 打开大图模式
		Intent intent = new Intent(adapter.context, GalleryImgActivity.class);
		// 当前位置
		intent.putExtra("position", position);
		// 传递图片路径数组
		intent.putExtra("imgArr", adapter.appInfo.screenshots);
		intent.putExtra("itemId", adapter.appInfo.appId);
		// 跳转，不使用切换动画
		((Activity) adapter.context).startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(0, 0);
	}

}
