/*
 * Gives MaskImageView an oval mask bitmap the size of the view.
 */
package com.lantano.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleImageView extends MaskImageView {
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public CircleImageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * The mask takes the view's current size, so it must be built after layout, because
	 * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height. The oval
	 * fills the whole rectangle, so it is a circle only when the view is square.
	 */
	@Override
	public final Bitmap createMask() {
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(-16777216);

		float right = getWidth();
		float bottom = getHeight();
		RectF rect = new RectF(0.0F, 0.0F, right, bottom);
		canvas.drawOval(rect, paint);
		return mask;
	}
}
