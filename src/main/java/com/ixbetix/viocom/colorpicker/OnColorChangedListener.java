/*
 * Receives the palette colour, as ARGB, on every touch.
 */
package com.ixbetix.viocom.colorpicker;

public interface OnColorChangedListener {
	void onColorChanged(int colorValue);
}
