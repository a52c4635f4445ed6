package com.beldarex.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from its URL off the UI thread into a view, which keeps what it shows when the
 * picture can't be had.
 */
public class ImageLoader {

	public static void load(final ImageView view, final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap picture = BitmapFactory.decodeStream(in);
					in.close();
					if (picture != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								view.setImageBitmap(picture);
							}
						});
					}
				} catch (IOException e) {
					Log.w("ImageLoader", url + ": " + e);
				}
			}
		}).start();
	}
}
