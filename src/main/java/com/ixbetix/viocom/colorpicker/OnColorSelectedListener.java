/*
 * Receives the palette colour, as ARGB, once the touch lifts.
 */
package com.ixbetix.viocom.colorpicker;

public interface OnColorSelectedListener {
	void onColorSelected(int selectedColor);
}
