/*
 * Presents an array of OtherOptions as rows of rowLayout with the item's icon resource in the
 * row's image and its title as text.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

public class OtherOptionAdapter extends RowAdapter<OtherOptions> {

	public OtherOptionAdapter(Context context, int rowLayout, OtherOptions[] items) {
		super(context, rowLayout, Arrays.asList(items));
	}

	@Override
	void bind(ImageView icon, TextView title, OtherOptions item) {
		icon.setImageResource(item.icon);
		title.setText(item.title);
	}
}
