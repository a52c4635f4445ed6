/*
 * Receives an image URL in the "imagePath" extra and downloads it on a worker thread while a
 * progress dialog is shown. Back presses are ignored for the whole time. On the UI thread the
 * bitmap is re-encoded as a JPEG at quality 100 and written to a new timestamped file at the root
 * of external storage. That file's path is then handed to EditImage under the same "imagePath"
 * key, and this screen finishes. A failed download shows a toast and closes the screen.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.beldarex.image.EditImage;
import com.beldarex.image.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadImage extends Activity{
	/**
	 * Built in onCreate and filled in later by the UI-thread runnable once the file exists.
	 */
	Intent intent;
	/**
	 * Set only after the JPEG bytes were written and the stream closed.
	 */
	Uri muri;
	String Url="";
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.facebook_home);
	        // getExtras() is dereferenced directly, so the launching intent must carry extras.
	        Url= this.getIntent().getExtras().getString("imagePath");
	        System.out.println("i am in dwnload"+Url);
	        intent = new Intent(DownloadImage.this, EditImage.class);
	        final ProgressDialog dialog =	ProgressDialog.show(DownloadImage.this, "Snapshot", "retriving image..");
	        dialog.show();
	        new Thread(
					new Runnable() {
						public void run() {
							try {
								// The download runs here, off the UI thread. Any IOException,
								// including a non-200 status or a body that is no image, is said
								// and the screen closes.
								final Bitmap downloadBitmap=downloadBitmap(Url);
								// saving the image and opening the editor must happen on the UI thread
								runOnUiThread(new Runnable() {
				                    public void run() {
					        			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					    			    downloadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
					    				// The name is EditedImage_ plus the current milliseconds,
					    				// so a clock reading of 123456 gives
					    				// "EditedImage_123456.jpg" at the storage root.
					    				File ImageUri=new File(Environment.getExternalStorageDirectory()+"/EditedImage_"+String.valueOf(System.currentTimeMillis())+".jpg");
					    				// An IOException while writing is only printed. The screen
					    				// then stays open and the editor is not started.
					    				try {
											ImageUri.createNewFile();
					    					FileOutputStream fo = new FileOutputStream(ImageUri);
					    					fo.write(bytes.toByteArray());
					    					fo.close();
					    					muri=Uri.fromFile(ImageUri);
					    					intent.putExtra("imagePath",muri.getPath());
					    					// If EditImage is already in the task, the activities
					    					// above it are cleared and it receives this intent.
					    					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    					startActivity(intent);
					    			        finish();
			                            } catch (IOException e) {
					    					e.printStackTrace();
					    				}
				                    	
				                    	
				                    }
				                });
							} catch (IOException e) {
								e.printStackTrace();
								// Back is ignored here, so the screen closes itself.
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(DownloadImage.this, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
										finish();
									}
								});
							}finally{dialog.dismiss();}

						}
	        }).start();
	    
		}
		/**
		 * True only when the state string equals MEDIA_MOUNTED; any other state, such as
		 * read-only, gives false.
		 */
		private boolean isSDCARDMounted(){
			String status = Environment.getExternalStorageState();

			if (status.equals(Environment.MEDIA_MOUNTED))
				return true;
			return false;
		}
		/**
		 * Blocking network call, so never call it on the UI thread. The whole body is read into
		 * memory before decoding; bytes that BitmapFactory cannot decode throw IOException.
		 */
		private Bitmap downloadBitmap(String url) throws IOException 
					{
				System.out.println("m here in dwnloading");
			    HttpUriRequest request = new HttpGet(url.toString());
	             HttpClient httpClient = new DefaultHttpClient();
	             HttpResponse response = httpClient.execute(request);
	             StatusLine statusLine = response.getStatusLine();
	             int statusCode = statusLine.getStatusCode();
	             // Only 200 passes. Other success codes such as 204 also throw.
	             if (statusCode != HttpStatus.SC_OK) { 
	                 throw new IOException("Retrive failed, HTTP response code "+statusCode+ " - " + statusLine.getReasonPhrase() ); 
	             } 
	             
	             HttpEntity entity = response.getEntity();
	             // The entity is buffered completely, so a large image needs its full size in
	             // memory twice: once as raw bytes and once as the decoded bitmap.
	             byte[] bytes = EntityUtils.toByteArray(entity);
	    				Bitmap bitmap=BitmapFactory.decodeByteArray(bytes, 0,bytes.length);
	    				if (bitmap == null) {
	    					throw new IOException("Retrive failed, not an image");
	    				}
		            return bitmap;
		}
		  /**
		   * Returning false for Back reports the key as unhandled without calling super, so the
		   * default finish never runs.
		   */
		  @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
			  // back is ignored while the image is being retrieved
			  if (keyCode == KeyEvent.KEYCODE_BACK) {
				  return false;
			  }
			  else{
			        return super.onKeyDown(keyCode, event);
			  }
		    }
	
	
}
