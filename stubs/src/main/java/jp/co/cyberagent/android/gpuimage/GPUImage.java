// Stand-in for GPUImage, which needs OpenGL ES: it applies the lookup filter on the CPU, the
// pixel's blue picking the 64x64 tile and its red and green the place in it.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class GPUImage {

	private Bitmap input;
	private GPUImageLookupFilter filter;

	public GPUImage(Context context) {
	}

	public void setImage(Bitmap bitmap) {
		input = bitmap;
	}

	public void setFilter(GPUImageLookupFilter filter) {
		this.filter = filter;
	}

	public Bitmap getBitmapWithFilterApplied() {
		int w = input.getWidth(), h = input.getHeight();
		int[] pixels = new int[w * h];
		int[] table = new int[512 * 512];
		input.getPixels(pixels, 0, w, 0, 0, w, h);
		filter.getBitmap().getPixels(table, 0, 512, 0, 0, 512, 512);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int blue = Math.round((p & 0xff) * 63 / 255f);
			int x = blue % 8 * 64 + Math.round((p >> 16 & 0xff) * 63 / 255f);
			int y = blue / 8 * 64 + Math.round((p >> 8 & 0xff) * 63 / 255f);
			pixels[i] = p & 0xff000000 | table[y * 512 + x] & 0xffffff;
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
