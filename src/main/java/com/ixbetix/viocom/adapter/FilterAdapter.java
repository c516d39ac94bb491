/*
 * The same drawable-id grid as EffectAdapter; it adds no behaviour of its own.
 */
package com.ixbetix.viocom.adapter;

import android.content.Context;

import java.util.ArrayList;

public class FilterAdapter extends EffectAdapter {

	public FilterAdapter(Context context, ArrayList<Integer> ids) {
		super(context, ids);
	}
}
