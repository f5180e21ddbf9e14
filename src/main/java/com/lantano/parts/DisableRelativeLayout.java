/*
 * A RelativeLayout that, once locked, takes touches away from its children and reports them to a
 * DismissListener.
 */
package com.lantano.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DisableRelativeLayout extends RelativeLayout {
	
	private boolean locked = false;

	DismissListener lockClickListener;
	
	public DisableRelativeLayout(Context context) {
		super(context);
	}
	
	public DisableRelativeLayout(Context context, AttributeSet  attr) {
		super(context, attr);
	}
	
	/**
	 * Nothing here unlocks the layout, so once locked it stays locked.
	 */
	public final void lock() {
		this.locked = true;
	}
	
	public boolean onInterceptTouchEvent(MotionEvent motion) {
		// Returning true takes the gesture from the children, and Android then sends the rest of
		// that gesture to this layout's onTouchEvent. The listener therefore runs about once for
		// each gesture that starts while locked.
		if (locked) {
			if (lockClickListener != null) {
				lockClickListener.onDismiss();
			}
			return true;
		}
		
		return super.onInterceptTouchEvent(motion);
	}
	
	public void setOnLockClickL(DismissListener lockClickL) {
		this.lockClickListener = lockClickL;
	}
}
