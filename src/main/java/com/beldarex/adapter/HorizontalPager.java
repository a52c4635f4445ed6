/*
 * Pages between its child views by scrolling the pager rather than moving the children. onLayout
 * places child i at i times the width and scrolls to the current screen, touch moves drag the
 * scroll along with the finger, and lifting the finger snaps to a whole screen. currentScreen is
 * the state shared by layout, touch and snapping, and the listener hears only of real changes of
 * screen.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Lays its children side by side, one screen wide each, and shows one at a time. A swipe of more
 * than a quarter of the width moves to the next or previous screen.
 */
public class HorizontalPager extends ViewGroup {

	public interface OnScreenSwitchListener {
		void onScreenSwitched(int screen);
	}

	private int currentScreen;
	private float downX;
	private int downScroll;
	private OnScreenSwitchListener onScreenSwitchListener;

	public HorizontalPager(Context context) {
		super(context);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every child is measured to exactly the pager's own size, so each one fills one screen.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(
					MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downScroll = getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll follows the finger from where it stood at touch-down, so dragging left by
			// 50 pixels scrolls 50 pixels further right.
			scrollTo(downScroll + (int) (downX - event.getX()), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float moved = event.getX() - downX;
			int screen = currentScreen;
			// With a width of 400 the threshold is 100: lifting 150 pixels left of the touch-down
			// gives moved = -150 and goes to the next screen, unless this is already the last one.
			if (moved < -getWidth() / 4f && screen < getChildCount() - 1) {
				screen++;
			} else if (moved > getWidth() / 4f && screen > 0) {
				screen--;
			}
			snapToScreen(screen);
			break;
		}
		return true;
	}

	private void snapToScreen(int screen) {
		boolean switched = screen != currentScreen;
		currentScreen = screen;
		scrollTo(screen * getWidth(), 0);
		if (switched && onScreenSwitchListener != null) {
			onScreenSwitchListener.onScreenSwitched(screen);
		}
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
		onScreenSwitchListener = listener;
	}
}
