package com.beldarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.image.R;

import java.util.List;

/**
 * The shape of the app's list adapters: one row of rowLayout per item, with the item's icon in
 * imgIcon and its title in txtTitle.
 */
abstract class RowAdapter<T> extends ArrayAdapter<T> {
	private final int rowLayout;

	RowAdapter(Context context, int rowLayout, List<T> items) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
	}

	abstract void bind(ImageView icon, TextView title, T item);

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(rowLayout, parent,
					false);
		}
		bind((ImageView) row.findViewById(R.id.imgIcon),
				(TextView) row.findViewById(R.id.txtTitle), getItem(position));
		return row;
	}
}
