/*
 * Drags a view with one finger and scales it evenly with a two-finger pinch, writing the
 * translation and scale onto the view itself.
 */
package com.ixbetix.viocom.touch;

import android.view.MotionEvent;
import android.view.View;

public class ImageTouchListener implements View.OnTouchListener {

	private float lastX, lastY, startDistance, startScale;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used for dragging because local coordinates shift as the
			// view itself moves.
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(view, event);
			startScale = view.getScaleX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				// The new scale is relative to the scale and finger distance captured when the
				// second finger went down, e.g. a distance growing from 40 px to 80 px doubles it.
				float scale = startScale * distance(view, event) / startDistance;
				view.setScaleX(scale);
				view.setScaleY(scale);
			} else {
				view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
				view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
			}
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		return true;
	}

	private float distance(View view, MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
	}
}
