/*
 * Returns the ARGB value of a colour resource through ContextCompat.getColor.
 */
package com.ixbetix.viocom.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorResources {

	public static int getColor(Context context, int id) {
		return ContextCompat.getColor(context, id);
	}
}
