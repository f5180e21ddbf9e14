/*
 * Applies a downloaded reminder icon on the handler thread, but only if its row is still on
 * screen.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

final class TimerImageRunnable implements Runnable {

	private final Bitmap bitmap;

	private final ViewGroup parent;

	private final ImageView imageView;

	private final int position;

	TimerImageRunnable(TimerImageCallback callback2, int position2,
			ViewGroup viewGroup, ImageView imageView2, Bitmap bitmap2) {
		this.callback = callback2;
		this.position = position2;
		this.parent = viewGroup;
		this.imageView = imageView2;
		this.bitmap = bitmap2;
	}

	final TimerImageCallback callback;

	@Override
	public final void run() {
		// 只在该行仍可见时设置图片
		if (this.position >= ((ListView) this.parent).getFirstVisiblePosition() 
				&& this.position <= ((ListView) this.parent).getLastVisiblePosition()) {
			// Rows are recycled, so a row scrolled off may now show another item; position 3 with
			// rows 5 to 12 visible is skipped. The parent must be a ListView.
			this.imageView.setImageBitmap(this.bitmap);
		}
	}

}
