/*
 * Presents an array of ImageEffectsBeans as rows of rowLayout, each row's image set from the
 * item's icon resource id and its text from the item's title.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.entity.ImageEffectsBeans;

import java.util.Arrays;

public class ImageEffectsAdapter extends RowAdapter<ImageEffectsBeans> {

	public ImageEffectsAdapter(Context context, int rowLayout, ImageEffectsBeans[] items) {
		super(context, rowLayout, Arrays.asList(items));
	}

	@Override
	void bind(ImageView icon, TextView title, ImageEffectsBeans item) {
		icon.setImageResource(item.icon);
		title.setText(item.title);
	}
}
