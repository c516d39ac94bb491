/*
 * Shows a three-column grid of sticker drawables and closes as soon as one is tapped. The chosen
 * drawable id is left in the static selectedStickerId instead of being returned in a result
 * intent.
 */
package com.ixbetix.viocom.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbetix.viocom.R;
import com.ixbetix.viocom.adapter.EffectAdapter;
import com.ixbetix.viocom.recycler.RecyclerItemClick;

import java.util.ArrayList;
import java.util.Arrays;

public class StickerAvtivity extends AppCompatActivity {

	public static int selectedStickerId;
	ArrayList<Integer> stickerIds = new ArrayList<Integer>(Arrays.asList(R.drawable.sticker_1,
			R.drawable.sticker_2, R.drawable.sticker_3));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on every open, so a caller that reads the field after this screen closes sees 0
		// when the user left without tapping.
		selectedStickerId = 0;
		RecyclerView stickerGrid = new RecyclerView(this);
		stickerGrid.setLayoutManager(new GridLayoutManager(this, 3));
		stickerGrid.setAdapter(new EffectAdapter(this, stickerIds));
		RecyclerItemClick.addTo(stickerGrid).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView parent, int position, View view) {
				selectedStickerId = stickerIds.get(position);
				finish();
			}
		});
		setContentView(stickerGrid);
	}
}
