/*
 * Shows an array of FramesBeans as list rows of rowLayout, each row holding the item's drawable
 * resource as its icon and the item's title as text.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.entity.FramesBeans;

import java.util.Arrays;

public class AdpterFrames extends RowAdapter<FramesBeans> {

	public AdpterFrames(Context context, int rowLayout, FramesBeans[] items) {
		super(context, rowLayout, Arrays.asList(items));
	}

	@Override
	void bind(ImageView icon, TextView title, FramesBeans item) {
		icon.setImageResource(item.icon);
		title.setText(item.title);
	}
}
