/*
 * Static holder shared across screens: lists of drawable ids for the effect pickers, plus the
 * bitmaps and file passed between activities instead of through intents. MainActivity sets
 * sourceBitmap, and ShareImageActivity reads savedBitmap and savedFile.
 */
package com.ixbetix.viocom.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixbetix.viocom.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class EffectResources {

	public static int[] ixbeTix = { R.drawable.pixel_1, R.drawable.pixel_2, R.drawable.pixel_3 };
	public static int[] threeDEffects = { R.drawable.three_d_1, R.drawable.three_d_2, R.drawable.three_d_3 };
	public static int[] flareEffects = { R.drawable.flare_1, R.drawable.flare_2, R.drawable.flare_3 };
	public static int[] filterThumbnails = { R.drawable.filter_0, R.drawable.filter_1, R.drawable.filter_2,
			R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5, R.drawable.filter_6,
			R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9, R.drawable.filter_10,
			R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13, R.drawable.filter_14,
			R.drawable.filter_15, R.drawable.filter_16, R.drawable.filter_17, R.drawable.filter_18,
			R.drawable.filter_19, R.drawable.filter_20 };

	public static Bitmap sourceBitmap;
	public static Bitmap savedBitmap;
	public static File savedFile;

	/**
	 * The stream is closed even when decoding throws; BitmapFactory returns null rather than
	 * throwing for data it cannot decode.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String path) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
