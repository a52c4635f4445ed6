/*
 * Supplies one ImageView per file name in the given array, loading each picture from the PicEditor
 * folder on external storage and giving it the background resource read from the Gallery1
 * styleable.
 */
package com.beldarex.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldarex.image.R;

import java.io.File;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	File folder;
	int mGalleryItemBackground;

	private String[] List = null;

	public ImageAdapter(Context c, String[] List) {
		super();
		this.mContext = c;
		folder = new File(Environment.getExternalStorageDirectory()
				+ "/PicEditor/");
		this.List = List;
		// Index 0 of the styleable is read with 0 as the fallback, and the TypedArray is recycled
		// right after the value is copied out.
		TypedArray a = c.obtainStyledAttributes(R.styleable.Gallery1);
		mGalleryItemBackground = a.getResourceId(0, 0);
		a.recycle();
	}

	public int getCount() {
		// The count is the array length, and positions index straight into that same array in
		// getView.
		return List.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is built on every call, so convertView is never reused.
		ImageView i = new ImageView(mContext);

		File filenew = new File(folder + File.separator + List[position]);

		i.setImageURI(Uri.parse(filenew.getAbsolutePath()));

		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setBackgroundResource(mGalleryItemBackground);

		return i;
	}

}
