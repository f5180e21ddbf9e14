/*
 * Draws an egg on a transparent surface kept above other windows, using its own thread that starts
 * when the surface is created and redraws roughly every 50 ms. Each pass clears the surface, draws
 * the next of two alternating light frames and the egg centred in a 300 by 300 area. While the
 * text animation runs, it also draws red text that rises and fades. startHatch starts that text
 * and arms the end, while startFinish only arms it. Once armed, the loop stops when the text is
 * over and at least 60 passes have run, then clears the surface and calls the end listener.
 * surfaceDestroyed stops the loop after its current pass.
 */
package com.lantano.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lantano.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class EggView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener, Runnable {

	private Rect eggRect;
	private Bitmap frameBitmap;
	/**
	 * The CLEAR transfer mode makes drawPaint wipe every pixel to transparent, which is how each
	 * pass and the final frame are erased.
	 */
	Paint fillPaint;
	/**
	 * Drawable ids of the light frames, cycled in order by the drawing loop.
	 */
	private ArrayList frameResIds;
	private int height;
	private int width;

	/**
	 * Starts opaque and drops by 20 per step from fadeStartStep on.
	 */
	private int textAlpha = 255;
	private int fadeStartStep = 7;
	/**
	 * Minimum number of passes before an armed view stops; with a 50 ms sleep per pass that is at
	 * least about three seconds.
	 */
	private int maxFrames = 60;
	/**
	 * The text animation ends on the step where textSteps first exceeds this, which is step 16.
	 */
	private int maxTextSteps = 15;
	AnimationEndListener endListener;
	private String text = "";
	private int textSteps = 0;
	private boolean animating = false;
	/**
	 * Set by both start methods; only then can the loop end by itself.
	 */
	boolean finishOnEnd = false;
	Paint textPaint;
	private Rect textRect;
	TouchListener touchListener;
	/**
	 * Ensures onFirstTouch fires only for the first touch.
	 */
	boolean touched = false;
	boolean hatchMode = false;
	EggType eggType;
	private boolean showFrame = false;
	private Bitmap eggBitmap;
	private SurfaceHolder holder;
	private Context context;
	/**
	 * Cleared by surfaceDestroyed or by the loop itself; the drawing thread exits once it is
	 * false.
	 */
	boolean running = false;

	public EggView(Context ctx, EggType eggType, TouchListener touchListener) {
		super(ctx);
		frameResIds = new ArrayList();
		context = ctx;
		holder = getHolder();
		holder.addCallback(this);
		setOnTouchListener(this);
		frameResIds.add(R.drawable.light_1);
		frameResIds.add(R.drawable.light_2);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(android.graphics.Paint.Style.STROKE);
		fillPaint
				.setXfermode(new PorterDuffXfermode(
						android.graphics.PorterDuff.Mode.CLEAR));

		setZOrderOnTop(true);
		// Together with z-order on top, a TRANSPARENT format lets cleared pixels show what lies
		// behind.
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		textPaint = new Paint();
		this.eggType = eggType;
		height = 300;
		width = 300;
		this.touchListener = touchListener;
		textPaint = new Paint();
	}

	/**
	 * Decodes a raw resource as RGB_565, which has no alpha channel, closes the stream even if
	 * decoding throws, and scales the result to the requested size.
	 */
	private static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream stream = context.getResources().openRawResource(resId);
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(stream, null, options);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	/**
	 * Arms the end and starts the rising text in one call; with maxTextSteps at 15, the text runs
	 * for 16 passes.
	 */
	public final void startHatch(final AnimationEndListener endEvent) {
		endListener = endEvent;
		hatchMode = true;
		finishOnEnd = true;
		animating = true;
	}

	/**
	 * Arms the end without any text, so the loop stops once 60 passes have run.
	 */
	public final void startFinish(final AnimationEndListener endEvent) {
		endListener = endEvent;
		hatchMode = false;
		finishOnEnd = true;
	}

	/**
	 * Loads the egg at half the 300-pixel area and puts the text origin at x 50, y 150. A new
	 * drawing thread starts each time the surface is created.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		int eggId = 0;
		if (eggType == EggType.GOLD) {
			eggId = R.drawable.goldegg;
		} else if (eggType == EggType.WHITE) {
			eggId = R.drawable.whiteegg;
		} else {
			eggId = R.drawable.silveregg;
		}
		eggBitmap = loadScaledBitmap(context, eggId, width / 2, height / 2);
		eggRect = new Rect(0, 0, width / 2, height / 2);
		textRect = new Rect((width - 200) / 2, height / 2, 0, 0);
		running = true;
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Every touch is consumed, but touchListener is told only about the first one.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		showFrame = true;
		if (!touched && touchListener != null) {
			touchListener.onFirstTouch();
		}
		touched = true;
		return true;
	}

	public final void setDrawText(String s) {
		text = s;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

	@Override
	public final void run() {
		int i = 0;
		int n = 0;
		Canvas canvas;
		// showFrame is forced on before the loop, so the light frames are drawn from the first
		// pass even without a touch.
		showFrame = true;
		while (running) {
			i++;
			if (showFrame) {
				frameBitmap = loadScaledBitmap(context,
						((Integer) frameResIds.get(n)).intValue(), width,
						height);
				// With two frames, n goes 0, 1, 0, 1; the frame bitmap is decoded again on every
				// pass.
				n = n < frameResIds.size() - 1 ? n + 1 : 0;
			} else {
				showFrame = false;
			}
			// Each step raises the text 5 pixels. From step 7 to 16, alpha falls 20 per step, from
			// 255 to 55. The text is drawn only through step 15, last at alpha 75 and y 75.
			if (animating) {
				textRect.top -= 5;

				textSteps++;

				if (textSteps > maxTextSteps)
					animating = false;
				if (textSteps >= fadeStartStep) {
					textAlpha -= 20;
				}
			}
			// The pass count i runs before arming too, so if startFinish comes after pass 60, the
			// loop ends after the next pass.
			if (finishOnEnd && !animating) {
				if (i >= maxFrames)
					running = false;
			}
			// lockCanvas can return null when the surface is not ready; that pass is then skipped
			// but still counted.
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawPaint(fillPaint);
				if (showFrame)
					canvas.drawBitmap(frameBitmap, 0, 0, null);
				// Drawing at half the egg size, 75 by 75, centres the 150-pixel egg in the
				// 300-pixel area.
				canvas.drawBitmap(eggBitmap, eggRect.width() / 2,
						eggRect.height() / 2, null);
				if (animating) {
					textPaint.setTextSize(40F);
					textPaint.setTypeface(Typeface.DEFAULT_BOLD);

					textPaint.setColor(Color.RED);
					textPaint.setAlpha(textAlpha);
					canvas.drawText(text, textRect.left, textRect.top,
							textPaint);
				}
				holder.unlockCanvasAndPost(canvas);
			}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
			}
		}
		// After the loop the surface is cleared once more. The end listener runs on this drawing
		// thread, and only if that last canvas could be locked.
		canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawPaint(fillPaint);
			holder.unlockCanvasAndPost(canvas);
			if (endListener != null)
				endListener.onAnimationEnd();
		}
	}

}
