/*
 * Turns touches into one Matrix that is set on the view after every event. A drag or pinch
 * rebuilds it from savedMatrix, the copy taken when the gesture began, so each change is measured
 * from that start.
 */
package com.beldarex.imageprocessing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * From its creation the view's image follows the finger: one finger drags it, two fingers
 * pinch-zoom it.
 */
public class ImageTouchAction implements View.OnTouchListener {

	/**
	 * NONE means no gesture is running, DRAG one finger moving the picture, ZOOM two fingers
	 * scaling it.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private final ImageView view;
	private final Matrix matrix = new Matrix(), savedMatrix = new Matrix();
	private final PointF start = new PointF(), mid = new PointF();
	private float oldDist;
	private int mode = NONE;

	public ImageTouchAction(Context context, ImageView view, Activity activity) {
		this.view = view;
		// Copying the view's current matrix lets the first touch carry on from where the picture
		// is drawn rather than from the identity.
		matrix.set(view.getImageMatrix());
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startDrag(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers less than 10 pixels apart start no zoom, since dividing by so small a
			// distance would make the scale leap.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// After any finger lifts, the next move restarts a drag from pointer 0 through the
			// NONE branch below.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// The touch that created this listener went to the view's earlier one, so a move
			// may come first.
			if (mode == NONE) {
				startDrag(event);
			} else if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (event.getPointerCount() > 1) {
				// Fingers 100 pixels apart at the start and 150 now give a scale of 1.5 about
				// their first midpoint.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	private void startDrag(MotionEvent event) {
		savedMatrix.set(matrix);
		start.set(event.getX(), event.getY());
		mode = DRAG;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1), y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
