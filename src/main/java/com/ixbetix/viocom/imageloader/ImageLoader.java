/*
 * Sets a drawable resource on an ImageView through chained calls; the context is ignored, and
 * loading happens at once with no caching.
 */
package com.ixbetix.viocom.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

	private int drawableId;

	public static ImageLoader with(Context context) {
		return new ImageLoader();
	}

	public ImageLoader load(int drawableId) {
		this.drawableId = drawableId;
		return this;
	}

	public void into(ImageView view) {
		view.setImageResource(drawableId);
	}
}
