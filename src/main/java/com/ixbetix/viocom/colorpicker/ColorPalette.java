/*
 * Draws a square colour wheel made of dots and turns touches into a selected colour. onSizeChanged
 * lays out the dots from the density and wheel type, so both must be set before the view is sized;
 * onDraw and onTouchEvent then read those arrays. Every touch reports the nearest dot to the
 * changed listener, and lifting the finger also reports it to the selected listener.
 */
package com.ixbetix.viocom.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPalette extends View {

	public enum WheelType {
		FLOWER, CIRCLE
	}

	private WheelType wheelType;
	private int density, selectedColor;
	private float[] dotX, dotY, dotRadius;
	private int[] dotColor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnColorChangedListener changedListener;
	private OnColorSelectedListener selectedListener;

	public ColorPalette(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setWheelType(WheelType wheelType) {
		this.wheelType = wheelType;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		invalidate();
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		changedListener = listener;
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		selectedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// One centre dot plus density-1 rings of density dots each, e.g. density 4 gives 13 dots.
		int count = (density - 1) * density + 1;
		dotX = new float[count];
		dotY = new float[count];
		dotRadius = new float[count];
		dotColor = new int[count];
		float spacing = w / 2f / density;
		int k = 0;
		for (int ring = 0; ring < density; ring++) {
			for (int step = 0; step < (ring == 0 ? 1 : density); step++, k++) {
				// Hue steps evenly round each ring. Saturation runs from 0 at the centre, which is
				// therefore white, to 1 on the outer ring, and value is always 1.
				float hue = step * 360f / density;
				dotX[k] = w / 2f + (float) Math.cos(Math.toRadians(hue)) * ring * spacing;
				dotY[k] = h / 2f + (float) Math.sin(Math.toRadians(hue)) * ring * spacing;
				// FLOWER dots grow outward from 0.15 of the spacing; CIRCLE dots are all 0.25 of
				// it.
				dotRadius[k] = spacing * (wheelType == WheelType.FLOWER ? 0.15f + 0.3f * ring / density : 0.25f);
				dotColor[k] = Color.HSVToColor(new float[] { hue, ring / (density - 1f), 1 });
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < dotColor.length; i++) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(dotColor[i]);
			canvas.drawCircle(dotX[i], dotY[i], dotRadius[i], paint);
			// The white outline appears only on a dot whose colour equals the selection exactly,
			// so a typed colour that falls between dots shows no outline.
			if (dotColor[i] == selectedColor) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(dotX[i], dotY[i], dotRadius[i] + 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int nearest = 0;
		// When two dots are equally close, the lower index is kept.
		for (int i = 1; i < dotColor.length; i++) {
			if (Math.hypot(dotX[i] - event.getX(), dotY[i] - event.getY())
					< Math.hypot(dotX[nearest] - event.getX(), dotY[nearest] - event.getY())) {
				nearest = i;
			}
		}
		setSelectedColor(dotColor[nearest]);
		changedListener.onColorChanged(selectedColor);
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			selectedListener.onColorSelected(selectedColor);
		}
		return true;
	}
}
