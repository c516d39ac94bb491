/*
 * Robolectric tests that drive the editing flow end to end. Each test builds an editor by picking
 * a generated photo in MainActivity, then clicks tabs, list items and dialog buttons and
 * dispatches touches. Results are checked by rendering views to bitmaps and sampling pixels.
 * Background tasks run inline and the main looper is idled after clicks, so each effect has landed
 * before its assertion.
 */
package com.ixbetix.viocom.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbetix.viocom.R;
import com.ixbetix.viocom.common.EffectResources;
import com.ixbetix.viocom.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

	/**
	 * PHOTO fills the fake picked image; INVERTED is the centre colour the tests expect once the
	 * filter at list position 4 is applied.
	 */
	static final int PHOTO = Color.rgb(255, 0, 33), INVERTED = Color.rgb(0, 255, 223);

	@Before
	public void runTasksInline() {
		// Makes AsyncTask work run synchronously on the calling thread, so results are ready when
		// a click returns.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	private EditingActivity editor() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A 40x40 image filled with PHOTO, encoded as PNG and served by the shadow content
		// resolver at a content URI.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(PHOTO);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri photo = Uri.parse("content://photos/1");
		shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		ShadowActivity shadow = shadowOf(main);
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		// A cancelled pick must start nothing; only the OK result carrying the URI opens the
		// editor, and that intent is then used to build it.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		return Robolectric.buildActivity(EditingActivity.class, shadow.getNextStartedActivity()).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap shot(View view) {
		// Renders the view at its laid-out size, so the view must already have been measured and
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private int pixel(View view, int x, int y) {
		return shot(view).getPixel(x, y);
	}

	private int centre(View view) {
		return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
	}

	private int colorOf(EditingActivity e, int drawableId) {
		// Samples each drawable at the same point to get a reference colour to compare against
		// rendered views.
		return BitmapFactory.decodeResource(e.getResources(), drawableId).getPixel(32, 32);
	}

	private void tap(View tab, RecyclerView list, int position) {
		tab.performClick();
		// Idling after each click lets the list populate before an item is looked up, and lets the
		// selection take effect.
		idle();
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		idle();
	}

	private static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		// Pointer ids 0 and 1 limit each call to two coordinate pairs.
		int[] ids = { 0, 1 };
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, coords, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pickedPhotoOpensInEditor() {
		assertEquals(PHOTO, centre(editor().mainImage));
	}

	@Test
	public void effectTabShowsSeekPanelAndTogglesFilterList() {
		EditingActivity e = editor();
		e.effectTab.performClick();
		assertEquals(View.VISIBLE, e.effectSeekPanel.getVisibility());
		assertEquals(View.VISIBLE, e.effectPanel.getVisibility());
		e.effectTab.performClick();
		assertEquals(View.GONE, e.effectPanel.getVisibility());
	}

	@Test
	public void seekBarLightensAboveHundredAndDarkensBelow() {
		EditingActivity e = editor();
		e.seekBar.setProgress(150);
		// Progress above 100 must lift green above its starting 0, and progress below 100 must
		// drop red below its starting 255.
		assertTrue(Color.green(centre(e.mainImage)) > 100);
		e.seekBar.setProgress(50);
		assertTrue(Color.red(centre(e.mainImage)) < 200);
	}

	@Test
	public void filterShowsPhotoThroughItsLookupTable() {
		EditingActivity e = editor();
		tap(e.effectTab, e.effectRecycler, 4);
		assertEquals(INVERTED, centre(e.mainImage));
		e.effectRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
		idle();
		assertEquals(PHOTO, centre(e.mainImage));
	}

	@Test
	public void overlayListsShowTheirItemAndHideOtherPanels() {
		EditingActivity e = editor();
		tap(e.glareTab, e.flareRecycler, 1);
		assertEquals(colorOf(e, R.drawable.flare_2), centre(e.flareImage));
		// The black tint set before each tap must be gone afterwards, so that the centre shows the
		// chosen drawable's own colour.
		e.pixelImage.setColorFilter(Color.BLACK);
		tap(e.threeDTab, e.threeDRecycler, 0);
		assertEquals(View.GONE, e.flarePanel.getVisibility());
		assertEquals(colorOf(e, R.drawable.three_d_1), centre(e.pixelImage));
		e.pixelImage.setColorFilter(Color.BLACK);
		tap(e.pixelTab, e.pixelRecycler, 2);
		assertEquals(View.GONE, e.threeDPanel.getVisibility());
		assertEquals(colorOf(e, R.drawable.pixel_3), centre(e.pixelImage));
	}

	@Test
	public void rotateTurnsQuarterPerTap() {
		EditingActivity e = editor();
		e.flipTab.performClick();
		assertEquals(90, e.mainImage.getRotation(), 0);
		e.flipTab.performClick();
		e.flipTab.performClick();
		e.flipTab.performClick();
		// Four quarter turns reach 360, which is checked modulo 360 in case the rotation keeps
		// accumulating.
		assertEquals(0, e.mainImage.getRotation() % 360, 0);
	}

	@Test
	public void backClosesFilterListThenLeaves() {
		EditingActivity e = editor();
		e.effectTab.performClick();
		e.backButton.performClick();
		assertEquals(View.GONE, e.effectPanel.getVisibility());
		assertFalse(e.isFinishing());
		e.backButton.performClick();
		assertTrue(e.isFinishing());
	}

	@Test
	public void dragMovesAndPinchScalesPhoto() {
		EditingActivity e = editor();
		touch(e.stickerLayer, MotionEvent.ACTION_DOWN, 100, 100);
		touch(e.stickerLayer, MotionEvent.ACTION_MOVE, 130, 120);
		// Drag: a move of (+30, +20) from the down point shifts the photo by the same amount.
		assertEquals(30, e.mainImage.getTranslationX(), 0.1);
		assertEquals(20, e.mainImage.getTranslationY(), 0.1);
		touch(e.stickerLayer, MotionEvent.ACTION_POINTER_2_DOWN, 130, 120, 170, 120);
		touch(e.stickerLayer, MotionEvent.ACTION_MOVE, 130, 120, 210, 120);
		// Pinch: the finger distance grows from 40 px to 80 px, so the scale doubles from 1.
		assertEquals(2, e.mainImage.getScaleX(), 0.01);
	}

	private ViewGroup openColorDialog(EditingActivity e) {
		e.brightnessTab.performClick();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(e.getString(R.string.color_dialog_title),
				((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
		// Child 0 of the dialog's custom layout is the palette and child 1 is the hex field, the
		// order in which ColorPickerBuilder.build adds them.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
	}

	private void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void colorDialogTintsOverlayWithTouchedOrTypedColor() {
		EditingActivity e = editor();
		ViewGroup box = openColorDialog(e);
		EditText hex = (EditText) box.getChildAt(1);
		assertEquals("#FFFFFFFF", hex.getText().toString());
		assertEquals(e.getColor(android.R.color.holo_blue_bright), hex.getCurrentTextColor());
		float size = box.getChildAt(0).getWidth();
		// An ACTION_UP on the palette's horizontal centre line, right of centre, hits a dot whose
		// hue is 0; it both reports the colour and selects it.
		touch(box.getChildAt(0), MotionEvent.ACTION_UP, size / 2 + size * 11 / 24, size / 2);
		assertEquals("#FFFF0000", hex.getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		// OK applies the picked colour to the overlay as an SRC_ATOP tint.
		assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), e.pixelImage.getColorFilter());
		hex = (EditText) openColorDialog(e).getChildAt(1);
		hex.setText("#FF00FF00");
		// "red" lacks a '#' and "#12" fails to parse, so green stays selected and OK applies
		// green.
		hex.setText("red");
		hex.setText("#12");
		press(AlertDialog.BUTTON_POSITIVE);
		((EditText) openColorDialog(e).getChildAt(1)).setText("#FF0000FF");
		// Cancel discards the blue typed here and leaves the green tint in place.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP), e.pixelImage.getColorFilter());
	}

	private StickerView addSticker(EditingActivity e, int position) {
		e.stickerTab.performClick();
		Intent intent = shadowOf(e).getNextStartedActivity();
		// Tapping an item stores its id in StickerAvtivity.selectedStickerId and finishes. The
		// picker sets no result, so a cancelled result is delivered, and the editor is still
		// expected to add the sticker as the layer's last child.
		StickerAvtivity picker = Robolectric.buildActivity(StickerAvtivity.class, intent).setup().get();
		((RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0))
				.findViewHolderForAdapterPosition(position).itemView.performClick();
		assertTrue(picker.isFinishing());
		shadowOf(e).receiveResult(intent, Activity.RESULT_CANCELED, null);
		idle();
		return (StickerView) e.stickerLayer.getChildAt(e.stickerLayer.getChildCount() - 1);
	}

	private void drag(EditingActivity e, float fromX, float fromY, float toX, float toY) {
		touch(e.stickerLayer, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(e.stickerLayer, MotionEvent.ACTION_MOVE, toX, toY);
		// A full down, move, up gesture; equal start and end points make a tap.
		touch(e.stickerLayer, MotionEvent.ACTION_UP, toX, toY);
	}

	@Test
	public void stickersAreSelectedMovedScaledRaisedAndDeleted() throws Exception {
		EditingActivity e = editor();
		StickerView first = addSticker(e, 0);
		int x = first.getWidth() / 2, y = first.getHeight() / 2;
		assertEquals(colorOf(e, R.drawable.sticker_1), pixel(first, x, y));
		// The red delete handle is expected 32 px up and to the left of the centre, at the
		// sticker's top-left corner.
		assertEquals(Color.RED, pixel(first, x - 32, y - 32));
		StickerView second = addSticker(e, 1);
		// Adding a second sticker takes the first out of edit mode, so the first sticker's handle
		// is gone.
		assertEquals(0, pixel(first, x - 32, y - 32));
		// The second sticker lies on top, so a drag from the shared centre moves it 60 px to the
		// right.
		drag(e, x, y, x + 60, y);
		assertEquals(colorOf(e, R.drawable.sticker_2), pixel(second, x + 60, y));
		drag(e, x, y, x, y);
		// Tapping the centre now selects the first sticker, and the second sticker's handle, at
		// its moved top-left x+28, disappears.
		assertEquals(Color.RED, pixel(first, x - 32, y - 32));
		assertEquals(0, pixel(second, x + 28, y - 32));
		// Dragging the green handle from about 45 px to 90 px away from the centre doubles the
		// first sticker, so its image now reaches x+50.
		drag(e, x + 32, y + 32, x + 64, y + 64);
		assertEquals(colorOf(e, R.drawable.sticker_1), pixel(first, x + 50, y));
		// A tap on the blue handle at the doubled top-right corner moves the first sticker to the
		// end of the editor's private stickerViews list, which is read by reflection.
		drag(e, x + 64, y - 64, x + 64, y - 64);
		Field field = EditingActivity.class.getDeclaredField("stickerViews");
		field.setAccessible(true);
		List<?> stickers = (List<?>) field.get(e);
		assertSame(first, stickers.get(stickers.size() - 1));
		drag(e, 5, 5, 5, 5);
		// Tapping empty space at (5, 5) clears edit mode, so the enlarged top-left corner no
		// longer shows the handle.
		assertEquals(0, pixel(first, x - 64, y - 64));
		drag(e, x, y, x, y);
		// Reselecting the first sticker and then tapping its red handle removes it from the layer.
		drag(e, x - 64, y - 64, x - 64, y - 64);
		assertEquals(-1, e.stickerLayer.indexOfChild(first));
	}

	@Test
	public void typedTextBecomesStickerAndEmptyTextAddsNothing() {
		EditingActivity e = editor();
		int children = e.stickerLayer.getChildCount();
		// The empty string goes first; only "Hello there" may add a sticker, so the child count
		// rises by exactly one.
		for (String text : new String[] { "", "Hello there" }) {
			e.textTab.performClick();
			Intent intent = shadowOf(e).getNextStartedActivity();
			TextActivity screen = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
			screen.textField.setText(text);
			((ViewGroup) screen.textField.getParent()).getChildAt(1).performClick();
			shadowOf(e).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		}
		idle();
		assertEquals(children + 1, e.stickerLayer.getChildCount());
		Bitmap shot = shot(e.stickerLayer.getChildAt(children));
		int inked = 0;
		for (int x = 0; x < shot.getWidth(); x++) {
			// Counts non-transparent pixels along the middle row to show the text was actually
			// drawn.
			inked += shot.getPixel(x, shot.getHeight() / 2) == 0 ? 0 : 1;
		}
		assertTrue(inked > 20);
	}

	private void assertNear(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8) {
			// Compares the red, green and blue bytes within 12 of each other and ignores alpha, to
			// allow for JPEG loss.
			assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 12);
		}
	}

	@Test
	public void saveWritesCanvasAsJpegAndOpensShare() {
		EditingActivity e = editor();
		tap(e.effectTab, e.effectRecycler, 4);
		addSticker(e, 2);
		e.doneButton.performClick();
		assertEquals(ShareImageActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
		assertEquals("PixelEffect", EffectResources.savedFile.getParentFile().getName());
		Bitmap saved = BitmapFactory.decodeFile(EffectResources.savedFile.getPath());
		int w = saved.getWidth() / 2, h = saved.getHeight() / 2;
		assertNear(colorOf(e, R.drawable.sticker_3), saved.getPixel(w, h));
		// The sticker covers the centre, while the filtered photo shows 60 px below it.
		assertNear(INVERTED, saved.getPixel(w, h + 60));
		// Pointing saveDirectory at the saved file's own path is expected to make saving fail, so
		// no share screen starts.
		e.saveDirectory = EffectResources.savedFile.getPath();
		e.doneButton.performClick();
		assertNull(shadowOf(e).getNextStartedActivity());
	}

	@Test
	public void shareSendsSavedJpegThroughChooser() throws Exception {
		EditingActivity e = editor();
		e.doneButton.performClick();
		ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class,
				shadowOf(e).getNextStartedActivity()).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
		// The share screen must show the very bitmap instance the editor saved.
		assertSame(EffectResources.savedBitmap, ((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap());
		layout.getChildAt(1).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The FileProvider URI inside the send intent must resolve to decodable image data.
		assertNotNull(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(uri)));
	}
}
