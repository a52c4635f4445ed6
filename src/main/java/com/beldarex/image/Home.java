/*
 * Starts the app's main flows from five animated buttons: the user manual, a gallery pick, a
 * camera shot, a Facebook screen when online, and the saved-pictures pager. Before a gallery or
 * camera request, getTempFile creates an empty JPEG under PicEditor_temp and keeps its Uri in the
 * static muri, which is also sent as the output target. onActivityResult reads muri back, runs the
 * picture through ImageProcessing, saves it over that same file and opens EditImage with its path.
 */
package com.beldarex.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.beldarex.adapter.Paging;
import com.beldarex.imageprocessing.ImageProcessing;
import com.facebook.android.FacebookTest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Home extends Activity implements OnClickListener {

	Button btnLoadPic;

	Button btnTakePic;

	Button btnFacebook;

	Button btnFolder;

	Button btnUserManual;

	/**
	 * Shared between the request and result halves of the gallery and camera flows; written by
	 * getTempFile and restored in onCreate.
	 */
	static Uri muri;

	public AlertDialog.Builder dialog;

	Animation animation, animation1;

	/**
	 * This one instance does the saving in onActivityResult and the deleteImage call on back.
	 */
	ImageProcessing im = new ImageProcessing();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);
		// After the process was killed behind the camera or gallery, the temp file comes back here.
		if (savedInstanceState != null) {
			muri = savedInstanceState.getParcelable("muri");
		}

		// implementing animation

		animation = AnimationUtils.loadAnimation(this, R.anim.animated);
		animation1 = AnimationUtils.loadAnimation(this, R.anim.animatedbutton);

		// button for take pic from camera

		btnTakePic = (Button) findViewById(R.id.camera_button);
		btnTakePic.setOnClickListener(this);
		btnTakePic.startAnimation(animation1);

		// button for load picture from gallery

		btnLoadPic = (Button) findViewById(R.id.gallery_button);
		btnLoadPic.setOnClickListener(this);
		btnLoadPic.startAnimation(animation);

		// button for user manual

		btnUserManual = (Button) findViewById(R.id.manual_button);
		btnUserManual.setOnClickListener(this);
		btnUserManual.startAnimation(animation);

		// button for saved images folder

		btnFolder = (Button) findViewById(R.id.folder_button);
		btnFolder.setOnClickListener(this);
		btnFolder.startAnimation(animation);

		btnFacebook = (Button) findViewById(R.id.facebook_button);
		btnFacebook.setOnClickListener(this);
		btnFacebook.startAnimation(animation1);

	}

	// Click event performs with Gallery, Camera operations.

	public void onClick(View v) {

		try {

			// Only the manual button is matched by id; the other four are matched by reference in
			// the if blocks below, which run after the switch on every click.
			switch (v.getId()) {
			case R.id.manual_button:

				Intent intent = new Intent(Home.this, User_Manual.class);
				startActivity(intent);
				break;
				
			}
			
			
			
			if (v == btnLoadPic) {

				// ProgressDialog.show already displays the dialog; the worker thread only posts
				// the intent work to the UI thread and then dismisses the dialog in finally.
				final ProgressDialog dialog = ProgressDialog.show(Home.this,
						"EasyPic Editor", "Loading...");
				dialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {

							runOnUiThread(new Runnable() {
								public void run() {

									Intent i = new Intent();
									i.setType("image/*");
									// The extras ask the picker to crop and write a JPEG into the
									// temp Uri; getTempFile also sets muri as a side effect, and
									// the result handler depends on it.
									i.putExtra("crop", "true");

									// When external storage is not mounted, getTempFile returns
									// null and leaves muri as it was.
									i.putExtra(MediaStore.EXTRA_OUTPUT,
											getTempFile());
									i.putExtra("outputFormat",
											Bitmap.CompressFormat.JPEG
													.toString());
									i.setAction(Intent.ACTION_PICK);
									// Request code 1 marks a gallery result and 2 a camera result
									// in onActivityResult.
									startActivityForResult(i, 1);
								}
							});
						} catch (Exception e) {

						} finally {

							dialog.dismiss();
						}
					}
				}).start();

			}

			if (v == btnTakePic) {

				final ProgressDialog dialog = ProgressDialog.show(Home.this,
						"EasyPic Editor", "Loading...");
				dialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {

							runOnUiThread(new Runnable() {
								public void run() {

									Intent intent_camera = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent_camera.putExtra(
											MediaStore.EXTRA_OUTPUT,
											getTempFile());
									intent_camera.putExtra("outputFormat",
											Bitmap.CompressFormat.JPEG
													.toString());

									startActivityForResult(intent_camera, 2);
								}
							});
						} catch (Exception e) {

						} finally {

							dialog.dismiss();
						}
					}
				}).start();

			}

			if (v == btnFacebook) {

				final ProgressDialog dialog = ProgressDialog.show(Home.this,
						"EasyPic Editor", "Loading...");
				dialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {

							runOnUiThread(new Runnable() {
								public void run() {

									// When offline, only a toast is shown; when online,
									// FacebookTest is opened.
									Boolean status = isOnline();
									if (status == false) {
										Toast.makeText(
												Home.this,
												"No Network Connection Available",
												Toast.LENGTH_LONG).show();
										dialog.dismiss();
									} else {
										Intent intent = new Intent(Home.this,
												FacebookTest.class);
										startActivity(intent);
									}

								}
							});
						} catch (Exception e) {

						} finally {

							dialog.dismiss();
						}
					}
				}).start();

			}

			if (v == btnFolder) {

				final ProgressDialog dialog = ProgressDialog.show(Home.this,
						"EasyPic Editor", "Loading...");
				dialog.show();
				new Thread(new Runnable() {
					public void run() {
						try {

							runOnUiThread(new Runnable() {
								public void run() {
									// Paging lists the folder itself, so the intent carries no
									// extras.
									Intent intent = new Intent(Home.this,
											Paging.class);
									startActivity(intent);

								}
							});
						} catch (Exception e) {

						} finally {

							dialog.dismiss();
						}
					}
				}).start();

			}

		} catch (OutOfMemoryError e) {
			// Out of memory anywhere in the click handling ends in this toast.
			Toast.makeText(Home.this, "Low Internal Memory.", Toast.LENGTH_LONG).show();

		} catch (NullPointerException e) {

		}

	}

	// catch event of on ActivityResult that used for Load and Take Picture

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);

			Bitmap mBitmap;

			// Both branches read the static muri set by getTempFile when the request started (or
			// restored by onCreate), so nothing may replace it before the result arrives.
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {

					ImageProcessing.setPath(muri.getPath());
					File file = new File(muri.getPath());
					// A gallery that ignores EXTRA_OUTPUT hands the picture back as the result's Uri.
					if (file.length() == 0 && data != null && data.getData() != null) {
						// The decoded picture is written into the still-empty temp file, so the
						// steps below handle both kinds of picker the same way.
						im.save(BitmapFactory.decodeStream(getContentResolver().openInputStream(
								data.getData())), Home.this, file);
					}

					// The temp file is read back through CompressSavedImage and then overwritten
					// with the result, so EditImage receives the processed picture at muri's path.
					mBitmap = ImageProcessing.CompressSavedImage(file);

					im.save(mBitmap, Home.this, file);

					Intent i = new Intent(Home.this, EditImage.class);

					i.putExtra("imagePath", muri.getPath());

					startActivity(i);
				}
			} else if (requestCode == 2) {

				if (resultCode == RESULT_OK) {

					// Within the camera branch, out of memory finishes the activity with a toast,
					// and the other caught errors are only logged.
					try {

						ImageProcessing.setPath(muri.getPath());
						File file = new File(muri.getPath());

						// The camera wrote into the temp file through EXTRA_OUTPUT, so the picture
						// is decoded from muri's path, not from data.
						mBitmap = BitmapFactory.decodeFile(muri.getPath());

						final Bitmap bmpg1 = ImageProcessing.onPhotoTaken(file,
								mBitmap, 4);

						im.save(bmpg1, Home.this, file);

						Intent i = new Intent(Home.this, EditImage.class);
						i.putExtra("imagePath", muri.getPath());
						// Only the camera flow adds checktype; the gallery flow sends imagePath
						// alone.
						i.putExtra("checktype", "camera");

						startActivity(i);

					} catch (NullPointerException ne) {
						Log.d("nullP", "camera");
					} catch (OutOfMemoryError e) {
						finish();
						Toast.makeText(Home.this, "Low Internal Memory.", Toast.LENGTH_LONG)
								.show();
					} catch (FileNotFoundException e) {

						e.printStackTrace();
					} catch (IOException e) {

						e.printStackTrace();
					}

				}

			}

		} catch (OutOfMemoryError e) {
			// Outside the camera branch, out of memory or a null pointer, for example a null muri,
			// finishes the activity with the low-memory toast.
			finish();
			Toast.makeText(Home.this, "Low Internal Memory.", Toast.LENGTH_LONG).show();
		} catch (NullPointerException ne) {
			finish();
			Toast.makeText(Home.this, "Low Internal Memory.", Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			// Reached when openInputStream cannot open the picked Uri; the editor is not opened.
			Toast.makeText(this, "image can,t be saved" + e, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("muri", muri);
	}

	// to save temp image file

	private Uri getTempFile() {
		// This local shadows the static field; it stays null unless storage is mounted, and
		// otherwise both hold the same Uri.
		Uri muri = null;

		if (isSDCARDMounted()) {

			File folder = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "PicEditor_temp");
			if (!folder.exists()) { // create folder if not exists
				folder.mkdirs();
			}

			// The name includes the current time in ms, e.g. PicEditor_temp/Temp_1000.jpg at 1000
			// ms.
			File ImageUri = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "PicEditor_temp/Temp_"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg");

			try {

				if (!ImageUri.exists()) {

					// The empty file is created before the camera or picker writes to it; if
					// creation fails, only a toast appears and the Uri is still returned.
					ImageUri.createNewFile();

				}

			} catch (Exception e2) {

				Toast.makeText(this, "image can,t be saved" + e2, Toast.LENGTH_LONG).show();

			}

			Home.muri = Uri.fromFile(ImageUri);

			ImageUrl.ImageUrl = Home.muri.toString();
			muri = Home.muri;
		}
		return muri;

	}

	// to check whether external storage is mounted

	private boolean isSDCARDMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public long freeSpace() {

		// -1 means unmounted storage or a StatFs failure; otherwise the value is KiB, e.g. 1000
		// blocks of 4096 bytes give 4096000 / 1024 = 4000.
		long freespace = -1;

		if (isSDCARDMounted()) {
			try {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

				// Both factors are widened to long before multiplying, so the product cannot
				// overflow int.
				freespace = ((long) stat.getAvailableBlocks() * (long) stat
						.getBlockSize());

				freespace = freespace / 1024;
			} catch (Exception e) {

				Toast.makeText(this, "Fail to load memory card", Toast.LENGTH_LONG).show();
			}
		}
		return freespace;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back finishes the activity, deletes the image through ImageProcessing and then kills
			// the app's own process.
			finish();
			im.deleteImage();

			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean isOnline() {
		ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Uses the same rule as Paging.isOnline: an active network that is both available and
		// connected.
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

}
