/*
 * Fills the given pager with one page per file name, inflating each page from pager_inflator and
 * loading its picture from the PicEditor folder on external storage. When the name array is empty,
 * it shows a toast and finishes the owning activity. The listener attached while adding pages does
 * nothing when the screen switches.
 */
package com.beldarex.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldarex.adapter.HorizontalPager;

import java.io.File;

public class HorizontalScroll {

	public HorizontalScroll(Context context1, Activity activity1,
			String image[], HorizontalPager mPager1) {

		this.context = context1;
		activity = activity1;
		imagePath = image;
		mPager = mPager1;
	}

	File folder = new File(Environment.getExternalStorageDirectory()
			+ "/PicEditor/");
	private HorizontalPager mPager;
	Bitmap bitmap;
	HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		@Override
		public void onScreenSwitched(int screen) {

		}
	};

	Context context;
	Activity activity;
	String imagePath[];
	LayoutInflater inflater;

	public void populate() {

		try {

			// Cleared first, so calling populate again does not append a second set of pages.
			mPager.removeAllViews();
			if (imagePath.length == 0) {
				Toast.makeText(context, "No Image Saved", Toast.LENGTH_LONG).show();
				activity.finish();

			} else {
				for (int i = 0; i < imagePath.length; i++) {

					// The context is cast to Activity to reach its inflater, so it must be an
					// Activity.
					View rowView = ((Activity) context).getLayoutInflater().inflate(
							R.layout.pager_inflator, null, true);

					RelativeLayout relative = (RelativeLayout) rowView
							.findViewById(R.id.relativeLayout1);

					final ImageView image1 = (ImageView) rowView.findViewById(R.id.imageView1);

					File imageExectPath = new File(folder + File.separator
							+ imagePath[i]);
					
					image1.setImageURI(Uri.parse(imageExectPath.getAbsolutePath()));
					
					// Only the RelativeLayout found inside the inflated row is added to the pager.
					mPager.addView(relative);
					mPager.setOnScreenSwitchListener(onScreenSwitchListener);
				}

			}

		} catch (NullPointerException ne) {
		} catch (OutOfMemoryError e) {

		}
	}

}
