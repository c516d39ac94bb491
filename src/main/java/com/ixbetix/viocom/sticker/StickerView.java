/*
 * A movable, resizable bitmap sticker drawn through a Matrix. In edit mode it outlines the bitmap
 * and draws three handles on its mapped corners: red top-left calls onDelete, blue top-right calls
 * onTop and green bottom-right resizes. A touch elsewhere on the bitmap calls onEdit and drags the
 * sticker. Each choice is made on ACTION_DOWN and stored in mode, which later ACTION_MOVE events
 * apply.
 */
package com.ixbetix.viocom.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

	public interface OperationListener {
		void onDelete();

		void onEdit(StickerView view);

		void onTop(StickerView view);
	}

	private static final int MOVE = 1, RESIZE = 2;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private float[] corners = new float[8];
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean inEdit;
	private int mode;
	private float lastX, lastY, controlRadius;
	private OperationListener operationListener;

	public StickerView(Context context) {
		super(context);
		// The handle radius is 12 dp, e.g. 24 px at density 2.
		controlRadius = 12 * getResources().getDisplayMetrics().density;
		paint.setStrokeWidth(3);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		operationListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Centres the bitmap only on the first layout, so later size changes keep the user's
		// placement; the bitmap must already be set by then.
		if (oldw == 0) {
			matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
		}
	}

	private void mapCorners() {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// The corners are stored clockwise from the bitmap's top-left, as x,y pairs in view space.
		matrix.mapPoints(corners, new float[] { 0, 0, w, 0, w, h, 0, h });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
		if (inEdit) {
			mapCorners();
			paint.setColor(Color.WHITE);
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], paint);
			}
			int[] colors = { Color.RED, Color.BLUE, Color.GREEN };
			for (int i = 0; i < 3; i++) {
				paint.setColor(colors[i]);
				canvas.drawCircle(corners[i * 2], corners[i * 2 + 1], controlRadius, paint);
			}
		}
	}

	private boolean onControl(int corner, float x, float y) {
		mapCorners();
		// Handles respond only while the sticker is in edit mode.
		return inEdit && Math.hypot(corners[corner * 2] - x, corners[corner * 2 + 1] - y) <= controlRadius;
	}

	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		// Inverting the matrix maps the touch back into bitmap pixels, so the hit test works at
		// any scale or offset.
		matrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mode = 0;
			if (onControl(0, x, y)) {
				operationListener.onDelete();
			} else if (onControl(1, x, y)) {
				operationListener.onTop(this);
			} else if (onControl(2, x, y)) {
				mode = RESIZE;
			} else if (onBitmap(x, y)) {
				mode = MOVE;
				operationListener.onEdit(this);
			} else {
				// Returning false lets a touch outside this sticker reach the views beneath it.
				return false;
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (mode == MOVE) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == RESIZE) {
				float[] center = { bitmap.getWidth() / 2f, bitmap.getHeight() / 2f };
				matrix.mapPoints(center);
				// The scale is the ratio of the finger's new distance from the sticker's centre to
				// its old one, e.g. moving from 45 px to 90 px away doubles the size.
				float scale = (float) (Math.hypot(x - center[0], y - center[1])
						/ Math.hypot(lastX - center[0], lastY - center[1]));
				matrix.postScale(scale, scale, center[0], center[1]);
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
