/*
 * Turns taps on RecyclerView children into callbacks that carry the item's position. It does this
 * by installing itself as the click listener on each child as that child is attached.
 */
package com.ixbetix.viocom.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClick implements View.OnClickListener {

	public interface OnItemClickListener {
		void onItemClicked(RecyclerView parent, int position, View view);
	}

	private RecyclerView recyclerView;
	private OnItemClickListener listener;

	private RecyclerItemClick(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				view.setOnClickListener(RecyclerItemClick.this);
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});
	}

	public static RecyclerItemClick addTo(RecyclerView recyclerView) {
		return new RecyclerItemClick(recyclerView);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// The listener is called without a check, so it must be set before the first tap.
		listener.onItemClicked(recyclerView, recyclerView.getChildViewHolder(view).getAdapterPosition(), view);
	}
}
