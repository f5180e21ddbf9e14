// Stand-in for the sliding-menu library's SlidingMenu view: a content view above a left menu and a
// right (secondary) menu. Opening and closing are immediate (no animation).
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {
	/** Mode with both a left menu and a secondary menu on the right; otherwise only the left one. */
	public static final int LEFT_RIGHT = 2;
	/** A swipe anywhere on the content opens a menu; otherwise only one near the edge it opens from. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** Changes the canvas a behind (menu) view is drawn on; percentOpen runs from 0 (closed) to 1 (open). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	/** Called just before a menu opens. */
	public interface OnOpenListener {
		void onOpen();
	}

	/** Called once a menu is open. */
	public interface OnOpenedListener {
		void onOpened();
	}

	/** Called just before a menu closes to show the content. */
	public interface OnCloseListener {
		void onClose();
	}

	/** Called once a menu has closed and the content is showing. */
	public interface OnClosedListener {
		void onClosed();
	}

	private static final int CONTENT = 0, LEFT = 1, RIGHT = 2;

	private View content, menu, secondaryMenu;
	private int state = CONTENT;
	private int mode;
	private int touchModeAbove;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow, secondaryShadow;
	private boolean slidingEnabled = true, leftEnabled = true, rightEnabled = true, contentEnabled = true;
	private CanvasTransformer transformer;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;
	private final int touchSlop;
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContent(View view) {
		if (content != null) removeView(content);
		content = view;
		addView(view); // last child, drawn above the menus
	}

	public void setMenu(View view) {
		if (menu != null) removeView(menu);
		menu = view;
		addView(view, 0);
		applyState();
	}

	public void setSecondaryMenu(int layoutId) {
		if (secondaryMenu != null) removeView(secondaryMenu);
		secondaryMenu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addView(secondaryMenu, 0);
		applyState();
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	/** How much of the content stays in view when a menu is open. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	// Fade and behind scroll act only while a menu is part-open; here opening is immediate, so the
	// next three have nothing to change.
	public void setFadeEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindCanvasTransformer(CanvasTransformer t) {
		transformer = t;
		invalidate();
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	/** Whether a swipe may open a menu at all. */
	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setSlidingLeftEnabled(boolean enabled) {
		leftEnabled = enabled;
	}

	public void setSlidingRightEnabled(boolean enabled) {
		rightEnabled = enabled;
	}

	/** Whether a swipe on the content may open a menu. */
	public void setSlidingContentEnabled(boolean enabled) {
		contentEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return state != CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return state == RIGHT;
	}

	public void showMenu(boolean animate) {
		if (menu != null) open(LEFT);
	}

	/** Shows the secondary (right) menu. */
	public void showSecondaryMenu() {
		showSecondaryMenu(true);
	}

	/** Shows the secondary (right) menu; animate is ignored. */
	public void showSecondaryMenu(boolean animate) {
		if (secondaryMenu != null && mode == LEFT_RIGHT) open(RIGHT);
	}

	public void showContent(boolean animate) {
		if (state == CONTENT) return;
		if (closeListener != null) closeListener.onClose();
		state = CONTENT;
		applyState();
		if (closedListener != null) closedListener.onClosed();
	}

	private void open(int target) {
		if (state == target) return;
		if (openListener != null) openListener.onOpen();
		state = target;
		applyState();
		if (openedListener != null) openedListener.onOpened();
	}

	private void applyState() {
		if (menu != null) menu.setVisibility(state == LEFT ? VISIBLE : INVISIBLE);
		if (secondaryMenu != null) secondaryMenu.setVisibility(state == RIGHT ? VISIBLE : INVISIBLE);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int behind = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY);
		int full = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int tall = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int n = 0; n < getChildCount(); n++) {
			View child = getChildAt(n);
			child.measure(child == content ? full : behind, tall);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left, height = bottom - top;
		int behindWidth = Math.max(0, width - behindOffset);
		if (menu != null) menu.layout(0, 0, behindWidth, height);
		if (secondaryMenu != null) secondaryMenu.layout(width - behindWidth, 0, width, height);
		if (content != null) {
			int x = state == LEFT ? behindWidth : state == RIGHT ? -behindWidth : 0;
			content.layout(x, 0, x + width, height);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == content || transformer == null) return super.drawChild(canvas, child, drawingTime);
		canvas.save();
		transformer.transformCanvas(canvas, state == CONTENT ? 0f : 1f);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (content == null || shadowWidth <= 0) return;
		if (state == LEFT && shadow != null) {
			shadow.setBounds(content.getLeft() - shadowWidth, 0, content.getLeft(), getHeight());
			shadow.draw(canvas);
		} else if (state == RIGHT && secondaryShadow != null) {
			secondaryShadow.setBounds(content.getRight(), 0, content.getRight() + shadowWidth, getHeight());
			secondaryShadow.draw(canvas);
		}
	}

	// A horizontal swipe opens the menu on the side it comes from, or closes the open one. With a
	// menu open, a touch on the part of the content still in view goes back to the content.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return state != CONTENT && content != null && downX >= content.getLeft() && downX < content.getRight();
		case MotionEvent.ACTION_MOVE:
			return swipe(ev.getX() - downX, ev.getY() - downY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			swipe(ev.getX() - downX, ev.getY() - downY);
		} else if (action == MotionEvent.ACTION_UP && state != CONTENT && content != null
				&& ev.getX() >= content.getLeft() && ev.getX() < content.getRight()) {
			showContent(true);
		}
		return true;
	}

	private boolean swipe(float dx, float dy) {
		if (Math.abs(dx) < touchSlop || Math.abs(dx) < Math.abs(dy)) return false;
		if (state == LEFT && dx < 0 || state == RIGHT && dx > 0) {
			showContent(true);
			return true;
		}
		if (state != CONTENT || !slidingEnabled || !contentEnabled) return false;
		// Outside full-screen touch mode a swipe must start within a tenth of the width of its edge.
		int edge = getWidth() / 10;
		boolean fullscreen = touchModeAbove == TOUCHMODE_FULLSCREEN;
		if (dx > 0 && leftEnabled && menu != null && (fullscreen || downX <= edge)) {
			showMenu(true);
			return true;
		}
		if (dx < 0 && rightEnabled && secondaryMenu != null && mode == LEFT_RIGHT
				&& (fullscreen || downX >= getWidth() - edge)) {
			showSecondaryMenu(true);
			return true;
		}
		return false;
	}
}
