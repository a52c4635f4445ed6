/*
 * Shows friends as rows of rowLayout, each with the friend's title as text and a picture fetched
 * from the item's URL.
 */
package com.beldarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.entity.Facebook_friendListBeans;

import java.util.ArrayList;

public class Facebook_FriendListAdapter extends RowAdapter<Facebook_friendListBeans> {

	public Facebook_FriendListAdapter(Activity activity, Context context, int rowLayout,
			ArrayList<Facebook_friendListBeans> items) {
		super(context, rowLayout, items);
	}

	@Override
	void bind(ImageView icon, TextView title, Facebook_friendListBeans item) {
		// The fetch runs off the UI thread, so a reused row keeps showing its earlier picture
		// until the new one is set.
		ImageLoader.load(icon, item.facebook_ImageUrl.toString());
		title.setText(item.title);
	}
}
