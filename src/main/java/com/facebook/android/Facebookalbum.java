/*
 * Fills a grid from the URL list ImageUrl.source_copy, one cell per URL, and opens the photo at
 * the same index when its cell is tapped.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.beldarex.adapter.ImageLoader;
import com.beldarex.image.ImageUrl;
import com.beldarex.image.R;

/**
 * The photos of the album that FacebookTest loaded (ImageUrl.source_copy). A tap opens
 * DownloadImage on that photo's URL.
 */
public class Facebookalbum extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebookalbum);
		GridView grid = (GridView) findViewById(R.id.gridView1);
		grid.setAdapter(new ArrayAdapter<String>(this, 0, ImageUrl.source_copy) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new view on each call, so a cell never shows a picture fetched for another
				// position.
				ImageView photo = new ImageView(getContext());
				photo.setLayoutParams(new GridView.LayoutParams(100, 100));
				// The Facebook icon shows until the downloaded picture replaces it, and stays if
				// the download fails.
				photo.setImageResource(R.drawable.facebook_icon);
				ImageLoader.load(photo, getItem(position));
				return photo;
			}
		});
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DownloadImage.class);
		// position indexes the same list the grid's adapter reads.
		intent.putExtra("imagePath", ImageUrl.source_copy.get(position));
		startActivity(intent);
	}
}
