/*
 * Shows the last saved edit, held in EffectResources.savedBitmap, above a button that hands the
 * saved JPEG to other apps through the system share chooser. Both savedBitmap and
 * EffectResources.savedFile must be set before this screen opens.
 */
package com.ixbetix.viocom.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ixbetix.viocom.R;
import com.ixbetix.viocom.common.EffectResources;

public class ShareImageActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView savedImage = new ImageView(this);
		savedImage.setImageBitmap(EffectResources.savedBitmap);
		// Height 0 with weight 1 lets the image take all the space the button leaves.
		layout.addView(savedImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button shareButton = new Button(this);
		shareButton.setText(R.string.share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				// The authority must match a FileProvider declared in the manifest or
				// getUriForFile throws; the read-grant flag lets the receiving app open the
				// content URI.
				intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareImageActivity.this,
						"com.ixbetix.viocom.provider", EffectResources.savedFile));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intent, getString(R.string.share)));
			}
		});
		layout.addView(shareButton);
		setContentView(layout);
	}
}
