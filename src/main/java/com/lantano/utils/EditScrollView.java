/*
 * A ScrollView that can be capped at a height and that gives up a touch sequence once the gesture
 * looks horizontal. onDraw shrinks the layout height to maxHeight; the default maxHeight of -1
 * means no cap. The view intercepts a touch only when the ScrollView itself wants it and
 * ScrollGestureListener agrees; ACTION_UP resets that verdict for the next gesture.
 */
package com.lantano.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

// 自定义的scrollview,当整体部分超过设定的高度时,会压缩部分的大小来显示
// 同时采用手势探测controller,当识别为横向滑动手势时,禁止其滑动(通过touchevent覆盖)
public class EditScrollView extends ScrollView {
	private int maxHeight = -1;
	private GestureDetector gestureDetector = new GestureDetector(
			new ScrollGestureListener(this));
	boolean canScroll = true;

	public EditScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.maxHeight >= 0 && this.getHeight() > this.maxHeight) {
			android.view.ViewGroup.LayoutParams p = this.getLayoutParams();
			p.height = this.maxHeight;
		}
		super.onDraw(canvas);
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_UP){
			// 如果触发了up事件,重置控制变量
			canScroll = true;
		}
		return super.onInterceptTouchEvent(ev) &&gestureDetector.onTouchEvent(ev);
	}

	public void setMaxHeight(int height) {
		this.maxHeight = height;
	}
}
