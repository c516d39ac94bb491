/*
 * Callback for the dialog's positive button with the chosen colour.
 */
package com.ixbetix.viocom.colordialog;

import android.content.DialogInterface;

public interface OnColorPickedListener {
	void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
