/*
 * Runs the photo editing screen. onCreate loads a banner ad and then calls initViews, which wires
 * every tab, recycler and the seek bar to the image views. The source image comes from the static
 * EffectResources.sourceBitmap. GPUImage applies lookup filters to it off the main thread, while
 * overlay pictures load into pixelImage or flareImage. Stickers and rendered text come back from
 * other activities and are stacked as StickerView children of stickerLayer. The show methods keep
 * the bottom panels apart by hiding the others. Saving snapshots stickerLayer to a JPEG and opens
 * ShareImageActivity, but only from the ad listener's "save" event.
 */
package com.ixbetix.viocom.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbetix.viocom.R;
import com.ixbetix.viocom.colorpicker.ColorPalette;
import com.ixbetix.viocom.colorpicker.OnColorChangedListener;
import com.ixbetix.viocom.colorpicker.OnColorSelectedListener;
import com.ixbetix.viocom.colordialog.ColorPickerBuilder;
import com.ixbetix.viocom.colordialog.OnColorPickedListener;
import com.ixbetix.viocom.compat.ColorResources;
import com.ixbetix.viocom.recycler.RecyclerItemClick;
import com.ixbetix.viocom.touch.ImageTouchListener;
import com.ixbetix.viocom.sticker.StickerView;
import com.ixbetix.viocom.common.EffectResources;
import com.ixbetix.viocom.adapter.EffectAdapter;
import com.ixbetix.viocom.adapter.FilterAdapter;
import com.ixbetix.viocom.listener.OnAdEventListener;
import com.ixbetix.viocom.imageloader.ImageLoader;
import com.ixbetix.viocom.ads.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class EditingActivity extends AppCompatActivity implements OnClickListener {

	RelativeLayout brightnessPanel,effectPanel,pixelPanel,
	flarePanel,threeDPanel,stickerLayer;
	RelativeLayout effectSeekPanel;
	SeekBar seekBar;

	ImageView mainImage;
	GPUImage gpuImage;
	private Bitmap filteredBitmap;
	private GPUImageLookupFilter gpuFilter;

	RecyclerView pixelRecycler,threeDRecycler,flareRecycler,
	effectRecycler;
	ImageView flareImage;
	LinearLayout glareTab,threeDTab,pixelTab;

	int effectIndex = 0;
	LinearLayout effectTab,brightnessTab,
	textTab,stickerTab,flipTab;

	Animation slideUpAnimation;
	Bitmap originalBitmap;
	ImageView pixelImage;
	AdManager adManager;
	LinearLayout adLayout;
	ArrayList<Integer> pixelIds = new ArrayList<Integer>();
	ArrayList<Integer> threeDIds = new ArrayList<Integer>();
	ArrayList<Integer> flareIds = new ArrayList<Integer>();
	ImageView backButton,doneButton;
	int pixelCounter = 0,threeDCounter = 0;
	private int pickerColor = Color.WHITE;
	/**
	 * Saving starts only from this callback, when the key equals "save" ignoring case. The done
	 * button hands that same key to showInterstitialAd.
	 */
	OnAdEventListener adListener = new OnAdEventListener() {

		@Override
		public void onAdEvent(int resId, String key, String msg) {
			if (key.equalsIgnoreCase("save")) {
				saveImage();
			}
		}
	};

	/**
	 * Evaluated once, when the activity is constructed. saveImage creates the folder if needed and
	 * writes each picture into it.
	 */
	String saveDirectory = Environment.getExternalStorageDirectory().getPath()
			+ "/PixelEffect";
	/**
	 * Copies every resource id from the static array into a fresh list, so the adapter and the
	 * click handler read the same positions. The two loaders below do the same for the 3D and
	 * flare arrays.
	 */
	private ArrayList<Integer> loadPixelIds() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < EffectResources.ixbeTix.length; i++) {
			list.add(EffectResources.ixbeTix[i]);
		}
		return list;
	}

	private ArrayList<Integer> loadThreeDIds() {
		ArrayList<Integer> list = new ArrayList<Integer>();

		for (int i = 0; i < EffectResources.threeDEffects.length; i++) {
			list.add(EffectResources.threeDEffects[i]);
		}
		return list;
	}


	private ArrayList<Integer> loadFlareIds() {
		ArrayList<Integer> list = new ArrayList<Integer>();

		for (int i = 0; i < EffectResources.flareEffects.length; i++) {
			list.add(EffectResources.flareEffects[i]);
		}
		return list;
	}

	// Turns the image a quarter further on each call.
	private void rotateImage() {
		// rotationState starts at 1, so the first call gives 90 degrees. The fourth call sets 360
		// and resets the state to 1, which makes the cycle repeat. Only the view's rotation
		// changes; the bitmap is left as it is.
		if (rotationState == 1) {
			mainImage.setRotation(90);
			rotationState = 2;
		}else if (rotationState == 2) {
			mainImage.setRotation(180);
			rotationState = 3;
		}else if (rotationState == 3) {
			mainImage.setRotation(270);
			rotationState = 4;
		}else if (rotationState == 4) {
			mainImage.setRotation(360);
			rotationState = 1;
		}


	}
	/**
	 * Each recycler gets a one-row horizontal grid. A tap on an item reads the id at that position
	 * from the list its adapter was built with.
	 */
	private void initViews() {

		flarePanel = findViewById(R.id.rl_flare);

		threeDRecycler = findViewById(R.id.recyview_3d_pixel);
		flareRecycler = findViewById(R.id.recyview_flare);
		flareIds = loadFlareIds();
		EffectAdapter pixelEffectAdapter = new EffectAdapter(EditingActivity.this, flareIds);
		GridLayoutManager verticalLayoutmanager 
		= new GridLayoutManager(getApplicationContext(), 1,  GridLayoutManager.HORIZONTAL,  false);
		flareRecycler.setLayoutManager(verticalLayoutmanager); 
		flareRecycler.setItemAnimator(new DefaultItemAnimator());
		flareRecycler.setAdapter(pixelEffectAdapter);

		RecyclerItemClick.addTo(flareRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView parent, int position, View view) {

				// Flare items go into their own flareImage, so a flare can sit together with a
				// pixel or 3D overlay.
				ImageLoader.with(EditingActivity.this).load(flareIds.get(position)).into(flareImage);
			}
		});

		threeDIds = loadThreeDIds();
		EffectAdapter threeDEffectAdapter = new EffectAdapter(EditingActivity.this, threeDIds);
		GridLayoutManager layoutmanager 
		= new GridLayoutManager(getApplicationContext(), 1,  GridLayoutManager.HORIZONTAL,  false);
		threeDRecycler.setLayoutManager(layoutmanager); 
		threeDRecycler.setItemAnimator(new DefaultItemAnimator());
		threeDRecycler.setAdapter(threeDEffectAdapter);

		RecyclerItemClick.addTo(threeDRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView parent, int position, View view) {
				// The counter cycles through 0 to 4: after four taps it is 4, and the fifth tap
				// brings it back to 0.
				threeDCounter++;
				if (threeDCounter == 5) {
					threeDCounter =0;
				}		

				ImageLoader.with(EditingActivity.this).load(threeDIds.get(position)).into(pixelImage);
				// A colour value of 0 is fully transparent, so this replaces any tint chosen
				// earlier in the colour picker.
				pixelImage.setColorFilter(0);
			}
		});

		threeDPanel = findViewById(R.id.rl_3d_pixel);
		glareTab = findViewById(R.id.ll_glare);
		glareTab.setOnClickListener(this);
		threeDTab = findViewById(R.id.ll_3d);
		threeDTab.setOnClickListener(this);
		pixelTab = findViewById(R.id.ll_pixel);
		pixelTab.setOnClickListener(this);

		pixelPanel = findViewById(R.id.rl_pixel);

		pixelRecycler = findViewById(R.id.recyview_pixel);
		pixelIds = loadPixelIds();
		EffectAdapter effectAdapter = new EffectAdapter(EditingActivity.this, pixelIds);
		GridLayoutManager layoutManager 
		= new GridLayoutManager(getApplicationContext(), 1,  GridLayoutManager.HORIZONTAL,  false);
		pixelRecycler.setLayoutManager(layoutManager); 
		pixelRecycler.setItemAnimator(new DefaultItemAnimator());
		pixelRecycler.setAdapter(effectAdapter);

		RecyclerItemClick.addTo(pixelRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView parent, int position, View view) {
				pixelCounter++;
				if (pixelCounter == 5) {
					pixelCounter =0;
				}		
				ImageLoader.with(EditingActivity.this).load(pixelIds.get(position)).into(pixelImage);
				pixelImage.setColorFilter(0);
			}
		});


		// pixelImage is assigned after the click listeners above; they read the field only when
		// tapped, so the order is harmless.
		pixelImage = findViewById(R.id.img_pixel);
		pixelImage.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				deselectSticker();
				// Returning false leaves the touch unconsumed, so the event still reaches other
				// handlers after the sticker is deselected.
				return false;
			}
		});
		flareImage = findViewById(R.id.img_flare);
		backButton = findViewById(R.id.img_back);
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		doneButton = findViewById(R.id.img_done);
		doneButton.setOnClickListener(this);

		gpuFilter = new GPUImageLookupFilter();
		gpuImage = new GPUImage(this);

		// Fills lookupIds and lookupFilePaths in the background. The effect recycler gets its
		// adapter only once that work is done, so no filter can be tapped before both lists exist.
		loadLookupThumbnails();

		originalBitmap = EffectResources.sourceBitmap;
		brightnessPanel = findViewById(R.id.rl_britghness_image);
		stickerLayer = findViewById(R.id.rl_stciker);

		effectSeekPanel = findViewById(R.id.rl_effect_seek);

		effectPanel = findViewById(R.id.rl_effect);
		effectRecycler = findViewById(R.id.recy_effect);

		slideUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(),R.anim.slide_up_animation);
		RecyclerItemClick.addTo(effectRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView parent, int position, View view) {

				// effectIndex cycles 1, 2, 0 and is not passed on. The tapped position alone picks
				// the filter.
				effectIndex++;
				if (effectIndex == 3) {
					effectIndex =0;
				}		
				new FilterLoadTask(position).execute();

			}
		});

		seekBar = findViewById(R.id.seek_bar);
		// The progress is set before the listener is attached, so no callback fires here. That
		// matters because mainImage is still null at this point.
		seekBar.setProgress(125);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The progress is passed straight to brightnessFilter. At the initial 125 the
				// image gets a white overlay with alpha 63.
				mainImage.setColorFilter(brightnessFilter(progress));


			}
		});
		mainImage = findViewById(R.id.img_image_bitmap);
		mainImage.setImageBitmap(EffectResources.sourceBitmap);
		mainImage.setOnTouchListener(new ImageTouchListener());
		effectTab = findViewById(R.id.ll_effect);
		brightnessTab = findViewById(R.id.ll_brightness);
		textTab = findViewById(R.id.ll_text);
		stickerTab = findViewById(R.id.ll_sticker);
		flipTab = findViewById(R.id.ll_flip);
		effectTab.setOnClickListener(this);
		brightnessTab.setOnClickListener(this);
		textTab.setOnClickListener(this);
		stickerTab.setOnClickListener(this);
		flipTab.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		// With the brightness panel showing, back only hides the effect seek bar. With the effect
		// panel showing, back closes it. Otherwise the activity finishes as usual.
		if (brightnessPanel.getVisibility() == View.VISIBLE) {
			effectSeekPanel.setVisibility(View.GONE);
		}else if (effectPanel.getVisibility() == View.VISIBLE) {
			effectPanel.setVisibility(View.GONE);
		}
		else {
			super.onBackPressed();
		}
	}

	/**
	 * The constructor argument overwrites the default of 1. Position 0 means "no filter" and shows
	 * the original bitmap.
	 */
	private class FilterLoadTask extends AsyncTask<Void, Void, Bitmap> {
		int filterIndex = 1;

		public FilterLoadTask(int filter) {
			filterIndex = filter;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {

			try {

				// The lookup bitmap, GPUImage and filter are shared fields, so every run reuses
				// the same instances.
				if (filterIndex == 0) {
					filteredBitmap = originalBitmap;
				}

				else {

					// lookupFilePaths.get(filterIndex) works because loadLookupThumbnails builds
					// the path list in the same order as the thumbnail ids. Position 5 therefore
					// loads "lookupFliter/amatorka_5.png".
					gpuFilter.setBitmap(EffectResources.getBitmapFromAsset(getApplicationContext(), 
							lookupFilePaths.get(filterIndex)));
					gpuImage.setImage(originalBitmap);
					gpuImage.setFilter(gpuFilter);
					filteredBitmap = gpuImage.getBitmapWithFilterApplied();

				}

			} catch (Exception e) {
				// On failure the last filteredBitmap is returned instead. On a first run it is
				// still null, and onPostExecute then leaves the image unchanged.
				e.printStackTrace();
			}
			return filteredBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				mainImage.setImageBitmap(result);

				Log.d("Tads",result+"");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	/**
	 * Each sticker fills stickerLayer and joins stickerViews. It becomes the one in edit mode, and
	 * the previously selected sticker leaves edit mode.
	 */
	private void addSticker(final Bitmap bitMap) {
		final  StickerView sticker = new StickerView(this);
		sticker.setBitmap(bitMap);
		sticker.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDelete() {
				// Removes the sticker from the bookkeeping list and from the layout. If it was
				// selected, selectedSticker still refers to it.
				stickerViews.remove(sticker);
				stickerLayer.removeView(sticker);
			}

			@Override
			public void onEdit(StickerView view) {
				selectedSticker.setInEdit(false);
				selectedSticker = view;
				selectedSticker.setInEdit(true);
			}

			@Override
			public void onTop(StickerView view) {
				// Moves the view to the end of stickerViews, and does nothing if it is already
				// last. Only the list order changes here; the child order in stickerLayer does
				// not.
				int currentIndex = stickerViews.indexOf(view);
				if (currentIndex == stickerViews.size() - 1) {
					return;
				}
				StickerView  stickerView = (StickerView) stickerViews.remove(currentIndex);
				stickerViews.add(stickerViews.size(), stickerView);
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		stickerLayer.addView(sticker, params);
		stickerViews.add(sticker);
		selectSticker(sticker);
	}
	/**
	 * Keeps at most one sticker in edit mode. A null previous selection, as on the first sticker,
	 * is skipped.
	 */
	private void selectSticker(StickerView view) {
		if (selectedSticker != null) {
			selectedSticker.setInEdit(false);
		}
		selectedSticker = view;
		selectedSticker.setInEdit(true);

	}
	/**
	 * Opens a flower-style wheel starting at pickerColor with density 12. Live changes are only
	 * logged; only the OK button changes anything.
	 */
	private void showColorPicker() {

		ColorPickerBuilder colorPickBuilder = ColorPickerBuilder.with(this);


		colorPickBuilder.setTitle(R.string.color_dialog_title);
		colorPickBuilder.initialColor(pickerColor);
		colorPickBuilder.wheelType(ColorPalette.WheelType.FLOWER);		
		colorPickBuilder.density(12);
		colorPickBuilder.setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int colorValue) {
				Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(colorValue));

			}
		});
		colorPickBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
			@Override
			public void onColorSelected(int selectedColor) {

			}
		});
		colorPickBuilder.setPositiveButton("ok", new OnColorPickedListener() {
			@Override
			public void onClick(DialogInterface dialog, int selectedColor,
					Integer[] allColors) {

				// The chosen colour tints the pixel overlay, not the main image. A later pixel or
				// 3D pick clears the tint again.
				pixelImage.setColorFilter(selectedColor);


			}
		});
		colorPickBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		colorPickBuilder.showColorEdit(true);
		colorPickBuilder.setColorEditTextColor(ColorResources.getColor(this, android.R.color.holo_blue_bright));
		colorPickBuilder.build().show();


	}
	/**
	 * Each show method hides the other panels and loads a fresh slide-up animation for the one it
	 * reveals.
	 */
	private void showGlarePanel() {
		brightnessPanel.setVisibility(View.GONE);
		effectPanel.setVisibility(View.GONE);
		pixelPanel.setVisibility(View.GONE);

		slideUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(),R.anim.slide_up_animation);
		threeDPanel.setVisibility(View.GONE);
		flarePanel.setVisibility(View.VISIBLE);
		flarePanel.setAnimation(slideUpAnimation);

	}
	private void show3DPanel() {
		flarePanel.setVisibility(View.GONE);
		brightnessPanel.setVisibility(View.GONE);
		effectPanel.setVisibility(View.GONE);
		pixelPanel.setVisibility(View.GONE);

		slideUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(),R.anim.slide_up_animation);
		threeDPanel.setVisibility(View.VISIBLE);
		threeDPanel.setAnimation(slideUpAnimation);

	}
	private void showPixelPanel() {
		flarePanel.setVisibility(View.GONE);
		threeDPanel.setVisibility(View.GONE);
		brightnessPanel.setVisibility(View.GONE);
		effectPanel.setVisibility(View.GONE);

		slideUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(),R.anim.slide_up_animation);
		pixelPanel.setVisibility(View.VISIBLE);
		pixelPanel.setAnimation(slideUpAnimation);

	}
	private void toggleEffectPanel() {
		threeDPanel.setVisibility(View.GONE);
		pixelPanel.setVisibility(View.GONE);
		brightnessPanel.setVisibility(View.GONE);
		flarePanel.setVisibility(View.GONE);

		// Unlike the other panels, the effect panel toggles: a second tap on its tab hides it.
		if (effectPanel.getVisibility() == View.GONE) {
			effectPanel.setVisibility(View.VISIBLE);
			slideUpAnimation = AnimationUtils.loadAnimation(
					getApplicationContext(),R.anim.slide_up_animation);
			effectPanel.setAnimation(slideUpAnimation);
		}else {
			effectPanel.setVisibility(View.GONE);
		}



	}
	private void saveImage() {
		// The drawing cache must be on for getDrawingCache to return the rendered layer.
		// createBitmap copies it, so the snapshot survives when the cache is turned off right
		// after.
		stickerLayer.setDrawingCacheEnabled(true);




		Bitmap b = Bitmap.createBitmap(stickerLayer.getDrawingCache());
		stickerLayer.setDrawingCacheEnabled(false);
		EffectResources.savedBitmap = b;


		File dir = new File(saveDirectory);
		dir.mkdirs();
		// The file name is the current time in milliseconds, so successive saves get distinct
		// names.
		EffectResources.savedFile = new File(saveDirectory, System.currentTimeMillis()+
				".jpg");
		try (FileOutputStream out = new FileOutputStream(EffectResources.savedFile)) {
			// Quality 90 JPEG. If compression fails or writing throws, the method returns before
			// the share screen is started, so that screen only opens after a successful write.
			if (!(EffectResources.savedBitmap).compress(Bitmap.CompressFormat.JPEG, 90, out)) return;
			out.flush();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		startActivity(new Intent(getApplicationContext(), ShareImageActivity.class));
	}
	/**
	 * Request codes that onActivityResult uses to tell sticker results from text results.
	 */
	int stickerRequest = 101, textRequest = 102;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_effect:
			// The seek panel is shown before the toggle, so it stays visible even when the tap
			// closes the effect panel.
			effectSeekPanel.setVisibility(View.VISIBLE);
			toggleEffectPanel();
			break;

		case R.id.ll_brightness:

			// The brightness tab opens the colour picker rather than a brightness control.
			showColorPicker();
			break;

		case R.id.ll_text:
			effectSeekPanel.setVisibility(View.GONE);
			openTextEditor();
			break;

		case R.id.img_done:
			effectSeekPanel.setVisibility(View.GONE);
			adManager.showInterstitialAd(0, "save", "0");
			break;

		case R.id.ll_sticker:
			effectSeekPanel.setVisibility(View.GONE);
			openStickerPicker();
			break;

		case R.id.ll_flip:
			effectSeekPanel.setVisibility(View.GONE);
			rotateImage();
			break;
		case R.id.ll_glare:
			showGlarePanel();
			break;

		case R.id.ll_3d:
			show3DPanel();
			break;

		case R.id.ll_pixel:
			showPixelPanel();
			break;

		}
	}
	private void openStickerPicker() {
		Intent intent = new Intent(getApplicationContext(), StickerAvtivity.class);
		startActivityForResult(intent, stickerRequest);
	}
	private void openTextEditor() {
		Intent intent = new Intent(getApplicationContext(), TextActivity.class);
		startActivityForResult(intent, textRequest);        
	}

	private StickerView selectedSticker;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == stickerRequest) {
			if (StickerAvtivity.selectedStickerId != 0) {

				addSticker(BitmapFactory.decodeResource(getResources(), 
						StickerAvtivity.selectedStickerId));


			}

			return;
		} else if(requestCode==textRequest){

			// Text arrives as the path of an already rendered image in the "text_path" extra. A
			// missing extra, an empty path or an undecodable file adds nothing, and decoding
			// errors are swallowed.
			if(data != null && data.getExtras() != null){
				if (data.getExtras().containsKey("text_path")) {
					String path = data.getStringExtra("text_path");

					if (path != null && path.length() != 0) {

						try {
							Bitmap bitmap = BitmapFactory.decodeFile(path);


							if (bitmap != null) {
								System.out.println("text_path....................."+bitmap.getHeight());
								addSticker(bitmap);

							}

						} catch (Exception e) {

						}
					}


				}
			}

		}
	}
	/**
	 * Turns off edit mode but keeps the reference, so a later selectSticker still resets the same
	 * view.
	 */
	private void deselectSticker() {
		if (selectedSticker != null) {
			selectedSticker.setInEdit(false);
		}


	}
	/**
	 * Holds the stickers in add order; onTop moves one to the end.
	 */
	private ArrayList<View> stickerViews = new ArrayList<View>();
	private int rotationState = 1;
	/**
	 * Exactly 21 entries are built. If filterThumbnails held fewer, the exception would be caught
	 * and the lists would stay short, which cuts down the filters that can be chosen.
	 */
	private void loadLookupThumbnails() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					lookupIds.clear();
					lookupFilePaths.clear();
					for (int i = 0; i < 21; i++) {
						lookupIds.add(EffectResources.filterThumbnails[i]);
						lookupFilePaths.add("lookupFliter/amatorka_" + i + ".png");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				FilterAdapter adapter = 
						new FilterAdapter(getApplicationContext(), lookupIds);
				effectRecycler.setLayoutManager(new GridLayoutManager
						(EditingActivity.this, 1 , GridLayoutManager.HORIZONTAL ,
								false));
				effectRecycler.setItemAnimator(new DefaultItemAnimator());

				effectRecycler.setAdapter(adapter);

			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}.execute();
	}
	/**
	 * Parallel to lookupIds: the entry at index i is the asset path of the filter whose thumbnail
	 * sits at the same index.
	 */
	private ArrayList<String> lookupFilePaths = new ArrayList<String>();
	private ArrayList<Integer> lookupIds = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_editing_layout);
		getSupportActionBar().hide();

		// The ad manager gets adListener here, which is the only route by which saveImage is
		// called.
		adManager = new AdManager(this, adListener);
		adLayout = findViewById(R.id.rl_ads);
		adManager.loadBannerAd(adLayout);		
		initViews();


	}
	// Levels above 100 lighten the image with white, levels below darken it with black.
	public static PorterDuffColorFilter brightnessFilter(int level) {
		// Both colours are scaled from 0 to 255 over 100 steps. Level 200 gives alpha 255 white
		// drawn over the image. Level 50 gives (100-50)*255/100 = 127 black, and SRC_ATOP limits
		// it to the image's opaque pixels. Level 100 gives alpha 0, which leaves the image
		// unchanged.
		int value = 0;
		if (level >= 100) { 
			value = (level - 100) * 255 / 100; 
			return new PorterDuffColorFilter(Color.argb(value, 255,255, 255), 
					PorterDuff.Mode.SRC_OVER);
		} else {
			value = (100 - level) * 255 / 100; 
			return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0),
					PorterDuff.Mode.SRC_ATOP); 
		}
	}
	
}
