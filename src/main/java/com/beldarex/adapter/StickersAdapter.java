/*
 * Shows an array of Stickers as rows of rowLayout, with each item's icon resource as the image and
 * its title as text.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

public class StickersAdapter extends RowAdapter<Stickers> {

	public StickersAdapter(Context context, int rowLayout, Stickers[] items) {
		super(context, rowLayout, Arrays.asList(items));
	}

	@Override
	void bind(ImageView icon, TextView title, Stickers item) {
		icon.setImageResource(item.icon);
		title.setText(item.title);
	}
}
