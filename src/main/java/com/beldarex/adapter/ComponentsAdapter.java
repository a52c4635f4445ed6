/*
 * Shows an array of ComponentsBeans as list rows of rowLayout; for each row the item's icon field
 * is set as a drawable resource and its title as the text.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.entity.ComponentsBeans;

import java.util.Arrays;

public class ComponentsAdapter extends RowAdapter<ComponentsBeans> {

	public ComponentsAdapter(Context context, int rowLayout, ComponentsBeans[] items) {
		super(context, rowLayout, Arrays.asList(items));
	}

	@Override
	void bind(ImageView icon, TextView title, ComponentsBeans item) {
		icon.setImageResource(item.icon);
		title.setText(item.title);
	}
}
