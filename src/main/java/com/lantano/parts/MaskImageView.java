package com.lantano.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Subclasses supply the mask through createMask. Masking stays off until enableMask is called, so
 * until then the view draws like a plain ImageView.
 */
public abstract class MaskImageView extends ImageView {

    /**
     * DST_IN keeps the already drawn image only where the mask is opaque, scaling its alpha by the
     * mask's alpha.
     */
    private static final Xfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap maskBitmap;
    private boolean maskEnabled;
    private Paint maskPaint;

    public MaskImageView(Context context) {
        super(context);
        maskEnabled = false;
    }

    public MaskImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        maskEnabled = false;
    }

    public MaskImageView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        maskEnabled = false;
    }

    public abstract Bitmap createMask();

    public final void enableMask() {
        maskEnabled = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!maskEnabled) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            try {
                if (maskPaint == null) {
                    maskPaint = new Paint();
                    maskPaint.setFilterBitmap(false);
                    maskPaint.setXfermode(maskMode);
                }
                // Draw the image into an offscreen layer, then keep only the pixels covered by the mask
                int i = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, 31);
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
                // The mask is built once and reused. It is rebuilt only when missing or recycled,
                // so a change in view size does not rebuild it.
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    maskBitmap = createMask();
                }
                canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, maskPaint);
                canvas.restoreToCount(i);
                return;
            } catch (Exception exception) {
                return;
            }
        } else {
            // With masking on and no drawable, nothing is drawn at all.
            return;
        }
    }
}
