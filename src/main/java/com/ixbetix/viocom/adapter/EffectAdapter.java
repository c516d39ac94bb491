/*
 * Binds a list of drawable resource ids to a RecyclerView, with one fixed-size ImageView per id;
 * clicks are handled outside the adapter.
 */
package com.ixbetix.viocom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbetix.viocom.imageloader.ImageLoader;

import java.util.ArrayList;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private ArrayList<Integer> ids;

	public EffectAdapter(Context context, ArrayList<Integer> ids) {
		this.context = context;
		this.ids = ids;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView image = new ImageView(context);
		// Converts 64 dp to pixels with the screen density, e.g. 128 px at density 2.
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		// ViewHolder is abstract, so an empty anonymous subclass wraps the image.
		return new RecyclerView.ViewHolder(image) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageLoader.with(context).load(ids.get(position)).into((ImageView) holder.itemView);
	}

	@Override
	public int getItemCount() {
		return ids.size();
	}
}
