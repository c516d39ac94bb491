/*
 * Renders the typed text as white, shadowed 64 px type into a transparent PNG in the app's files
 * directory and returns the file's path under the "text_path" extra. An empty field, or a failed
 * write, still finishes with RESULT_OK but without that extra.
 */
package com.ixbetix.viocom.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbetix.viocom.R;

import java.io.File;
import java.io.FileOutputStream;

public class TextActivity extends AppCompatActivity {

	EditText textField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		textField = new EditText(this);
		layout.addView(textField);
		Button doneButton = new Button(this);
		doneButton.setText(R.string.done);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				String text = textField.getText().toString();
				if (text.length() != 0) {
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setTextSize(64);
					paint.setColor(Color.WHITE);
					paint.setShadowLayer(4, 0, 0, Color.BLACK);
					Rect bounds = new Rect();
					paint.getTextBounds(text, 0, text.length(), bounds);
					// Eight pixels of padding on each side keep the 4 px shadow inside the bitmap.
					Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 16, bounds.height() + 16, Bitmap.Config.ARGB_8888);
					// Text bounds are measured from the baseline origin, so top is negative;
					// subtracting left and top puts the glyphs flush against the padding, e.g. a
					// top of -48 puts the baseline at y 56.
					new Canvas(bitmap).drawText(text, 8 - bounds.left, 8 - bounds.top, paint);
					File file = new File(getFilesDir(), "text.png");
					try (FileOutputStream out = new FileOutputStream(file)) {
						if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) result.putExtra("text_path", file.getPath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				setResult(RESULT_OK, result);
				finish();
			}
		});
		layout.addView(doneButton);
		setContentView(layout);
	}
}
