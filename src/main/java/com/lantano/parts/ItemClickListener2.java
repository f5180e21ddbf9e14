/*
 * Opens AppDetailActivity for the tapped grid cell. The chosen app's icon and id are copied into a
 * new AppItem and passed through the static SessionPrefs.payload field, not through the Intent,
 * which carries no extras. That field must therefore be set before startActivity is called.
 */
package com.lantano.parts;

import android.content.Intent;
import android.view.View;

import com.lantano.AppDetailActivity;
import com.lantano.model.AppBrief;
import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

final class ItemClickListener2 implements View.OnClickListener {

	final ImageGridAdapter adapter;
	private final int position;

	ItemClickListener2(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		AppItem item = new AppItem();
		Intent intent = new Intent(adapter.grid.context,
				AppDetailActivity.class);
		item.icon = ((AppBrief) adapter.grid.items.get(position)).icon;
		item.appId = ((AppBrief) adapter.grid.items.get(position)).id;
		SessionPrefs.payload = item;
		adapter.grid.context.startActivity(intent);
	}
}
