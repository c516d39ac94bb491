/*
 * Assembles an AlertDialog that holds a ColorPalette and, optionally, a hex text field kept in
 * step with it. Callers configure the palette and buttons through the setters and then call build,
 * which wires updates in both directions between palette and field. The layout order is fixed:
 * palette first, field second. The positive button reports whatever colour the palette holds when
 * it is pressed.
 */
package com.ixbetix.viocom.colordialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.ixbetix.viocom.colorpicker.ColorPalette;
import com.ixbetix.viocom.colorpicker.OnColorChangedListener;
import com.ixbetix.viocom.colorpicker.OnColorSelectedListener;

public class ColorPickerBuilder {

	private AlertDialog.Builder builder;
	private ColorPalette palette;
	private EditText colorEdit;
	private OnColorChangedListener changedListener;
	private boolean showColorEdit;

	private ColorPickerBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
		palette = new ColorPalette(context);
		colorEdit = new EditText(context);
	}

	public static ColorPickerBuilder with(Context context) {
		return new ColorPickerBuilder(context);
	}

	public void setTitle(int title) {
		builder.setTitle(title);
	}

	public void initialColor(int color) {
		palette.setSelectedColor(color);
	}

	public void wheelType(ColorPalette.WheelType wheelType) {
		palette.setWheelType(wheelType);
	}

	public void density(int density) {
		palette.setDensity(density);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		changedListener = listener;
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		palette.setOnColorSelectedListener(listener);
	}

	/**
	 * The listener receives the current selection both as the single colour and as a one-element
	 * array.
	 */
	public void setPositiveButton(String text, final OnColorPickedListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, palette.getSelectedColor(), new Integer[] { palette.getSelectedColor() });
			}
		});
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
	}

	public void showColorEdit(boolean show) {
		showColorEdit = show;
	}

	public void setColorEditTextColor(int color) {
		colorEdit.setTextColor(color);
	}

	/**
	 * showColorEdit and the changed listener must be set before this call, because they are only
	 * read here.
	 */
	public AlertDialog build() {
		LinearLayout layout = new LinearLayout(builder.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(palette);
		if (showColorEdit) {
			// Formats the ARGB value as eight uppercase hex digits, e.g. opaque red becomes
			// #FFFF0000.
			colorEdit.setText(String.format("#%08X", palette.getSelectedColor()));
			colorEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					try {
						// Only text starting with '#' is parsed, so a colour name such as "red" is
						// ignored. Malformed hex such as "#12" makes parseColor throw; the
						// exception is swallowed and the previous colour stays.
						if (s.toString().startsWith("#")) {
							palette.setSelectedColor(Color.parseColor(s.toString()));
						}
					} catch (IllegalArgumentException e) {
					}
				}
			});
			layout.addView(colorEdit);
		}
		palette.setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int colorValue) {
				// Echoing the touched colour into the field fires the watcher, which sets the same
				// colour back without notifying any listener, so the update does not loop.
				colorEdit.setText(String.format("#%08X", colorValue));
				changedListener.onColorChanged(colorValue);
			}
		});
		builder.setView(layout);
		return builder.create();
	}
}
