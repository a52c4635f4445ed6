/*
 * Turns an array of EmotionsBeans into list rows built from rowLayout, putting each item's icon
 * resource into the row's image and its title into the row's text.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.entity.EmotionsBeans;

import java.util.Arrays;

public class EmotionsAdapter extends RowAdapter<EmotionsBeans> {

	public EmotionsAdapter(Context context, int rowLayout, EmotionsBeans[] items) {
		super(context, rowLayout, Arrays.asList(items));
	}

	@Override
	void bind(ImageView icon, TextView title, EmotionsBeans item) {
		icon.setImageResource(item.icon);
		title.setText(item.title);
	}
}
