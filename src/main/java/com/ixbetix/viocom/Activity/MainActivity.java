/*
 * Lets the user pick an image through the system content picker, decodes it into the shared
 * EffectResources.sourceBitmap and then opens EditingActivity, which gets the image from that
 * static field rather than from its intent.
 */
package com.ixbetix.viocom.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbetix.viocom.R;
import com.ixbetix.viocom.common.EffectResources;

import java.io.InputStream;

public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button pickButton = new Button(this);
		pickButton.setText(R.string.pick_photo);
		pickButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			}
		});
		setContentView(pickButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked because this screen starts only one request; a cancelled
		// pick or missing data leaves the bitmap unchanged and opens nothing.
		if (resultCode == RESULT_OK && data != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				EffectResources.sourceBitmap = BitmapFactory.decodeStream(in);
				in.close();
				startActivity(new Intent(this, EditingActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
