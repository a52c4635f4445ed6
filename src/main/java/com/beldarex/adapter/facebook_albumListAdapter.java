/*
 * Lists albums as rows of rowLayout: the title goes straight into the row's text, while the cover
 * picture is fetched from the item's URL in the background and replaces the row's earlier image
 * once it arrives.
 */
package com.beldarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.entity.Facebook_albumListBean;

import java.util.ArrayList;

public class facebook_albumListAdapter extends RowAdapter<Facebook_albumListBean> {

	public facebook_albumListAdapter(Activity activity, Context context, int rowLayout,
			ArrayList<Facebook_albumListBean> items) {
		super(context, rowLayout, items);
	}

	@Override
	void bind(ImageView icon, TextView title, Facebook_albumListBean item) {
		ImageLoader.load(icon, item.facebook_ImageUrl.toString());
		title.setText(item.title);
	}
}
