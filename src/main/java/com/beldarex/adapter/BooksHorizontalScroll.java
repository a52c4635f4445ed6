/*
 * Takes a context, an activity, a pager, three image views and a bundle at construction, and
 * stores all but the context in static fields, so every instance shares whatever the most recent
 * constructor call passed in.
 */
package com.beldarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

public class BooksHorizontalScroll {

	public BooksHorizontalScroll(Context context1, Activity activity1,
			HorizontalPager mPager1, ImageView yellowButl1,
			ImageView yellowBut21, ImageView yellowBut31, Bundle bundle1) {
		inflator = LayoutInflater.from(context1);

		this.context = context1;
		activity = activity1;
		mPager = mPager1;

		yellowButl = yellowButl1;
		yellowBut2 = yellowBut21;
		yellowBut3 = yellowBut31;
		bundle = bundle1;
	}

	Context context;

	static int count = 0;
	static HorizontalPager mPager;
	static Bundle bundle;
	static Activity activity;
	static LayoutInflater inflator;
	static ImageView yellowBut2, yellowButl, yellowBut3;

}
