package com.beldarex.imageprocessing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldarex.image.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reading, shrinking, brightening, capturing and saving of the edited picture.
 */
public class ImageProcessing {

	/**
	 * The temp picture that deleteImage() deletes.
	 */
	static String path;

	public static void setPath(String imagePath) {
		path = imagePath;
	}

	public void deleteImage() {
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * Decodes the file shrunk by a power of two until it fits the screen.
	 */
	public static Bitmap CompressSavedImage(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		int scale = 1;
		while (options.outWidth / scale > screen.widthPixels
				|| options.outHeight / scale > screen.heightPixels) {
			scale *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * The picture turned upright as the file's EXIF orientation says, and shrunk by scale where
	 * scale is above 1.
	 */
	public static Bitmap onPhotoTaken(File file, Bitmap bitmap, int scale)
			throws FileNotFoundException, IOException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.getPath());
		}
		int degrees = 0;
		switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		}
		if (degrees == 0 && scale <= 1) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		if (scale > 1) {
			matrix.postScale(1f / scale, 1f / scale);
		}
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Writes the bitmap into the file as JPEG.
	 */
	public void save(Bitmap bitmap, Context context, File file) {
		if (!write(bitmap, file)) {
			Toast.makeText(context, "image can't be saved", Toast.LENGTH_LONG).show();
		}
	}

	private static boolean write(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A copy 12 levels brighter per step above 10, darker per step below; 10 leaves it as it is.
	 */
	public static Bitmap adjustBrightness(int progress, Bitmap source) {
		int offset = (progress - 10) * 12;
		int[] pixels = PicEffects.pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = PicEffects.argb(p >>> 24, ((p >> 16) & 0xff) + offset,
					((p >> 8) & 0xff) + offset, (p & 0xff) + offset);
		}
		return PicEffects.bitmap(pixels, source.getWidth(), source.getHeight());
	}

	/**
	 * Saves what the layout shows, at the picture's size, as PicEditor/name.jpg. Returns "exists"
	 * when that file is there already, "saved" or "failed" otherwise.
	 */
	public static String saveImageIntoSdcard(Context context,
			RelativeLayout layout, String name, Activity activity, Bitmap picture) {
		File folder = new File(Environment.getExternalStorageDirectory(),
				"PicEditor");
		File file = new File(folder, name + ".jpg");
		if (file.exists()) {
			return "exists";
		}
		folder.mkdirs();
		return write(shown(layout, picture.getWidth(), picture.getHeight()),
				file) ? "saved" : "failed";
	}

	/**
	 * What the layout shows, the picture with what lies on it, at the picture's size.
	 */
	public static Bitmap updateImage(RelativeLayout layout, Context context) {
		ImageView picture = (ImageView) layout.findViewById(R.id.ivSelectedImage);
		Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		return shown(layout, bitmap.getWidth(), bitmap.getHeight());
	}

	private static Bitmap shown(View view, int width, int height) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return Bitmap.createScaledBitmap(shot, width, height, true);
	}
}
