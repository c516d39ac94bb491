// Stand-in for GPUImage's lookup filter (shrunk name c), which needs OpenGL ES: it holds the
// 512x512 lookup table that the stand-in image class a applies on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class c {

	Bitmap lookup;

	public void a(Bitmap bitmap) {
		lookup = bitmap;
	}
}
