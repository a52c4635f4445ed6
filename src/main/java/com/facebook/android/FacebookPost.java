/*
 * Posts an image file to the signed-in user's photos. onCreate builds a new session object and
 * runner and reads the "path" extra. It then calls fbWallPost, which signs in first when no
 * session is valid and in either case goes on to postFb. postFb reads and re-encodes the file on a
 * worker thread and uploads it through the async runner. A successful answer starts a prepared
 * thread that shows a success alert; every failure runs one shared runnable that closes the
 * screen. The logout button logs out on a worker thread, then re-runs onCreate with the static
 * check flag cleared.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.beldarex.image.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPost extends Activity{
	/**
	 * Replaced on every onCreate, so the logout re-run works with a new instance.
	 */
	Facebook facebook;
	/**
	 * Never assigned in this class, so the logout re-run passes null to onCreate.
	 */
	Bundle savedInstanceState1;
	/**
	 * False only while a logout runs onCreate again.
	 */
	static Boolean check = true;
	/**
	 * Absolute path of the file to upload, read from the "path" extra.
	 */
	String path = "";
	/**
	 * Wraps the facebook instance created alongside it; both are rebuilt together.
	 */
	AsyncFacebookRunner asyncRunner;
	/**
	 * Builder for the success message. It is replaced on each successful upload.
	 */
	public AlertDialog.Builder Alert;
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	    asyncRunner = new AsyncFacebookRunner(facebook);
	    // the title can only be removed before content was set, so not after a logout re-run
	    if(check)
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.facebook_home);
	    // A missing "path" extra makes get() return null, and toString() then throws
	    // NullPointerException.
	    path = getIntent().getExtras().get("path").toString();
	    fbWallPost();	
	    Button logout=(Button)findViewById(R.id.facebook_logout);
	    logout.setOnClickListener(new View.OnClickListener() {
	    	@Override
	        public void onClick(View v) {
	    		// Dismissed only in the UI runnable after the logout call has returned.
	    		final ProgressDialog dialog2 =	ProgressDialog.show(FacebookPost.this, "Easy Pic Editor", "Please wait...");
	    	try {
	    	new Thread(
	    				new Runnable() {
	    					public void run() {
	    						try {
	    						// Exceptions from logout are only printed, so the success toast
	    						// still appears afterwards.
	    						facebook.logout(FacebookPost.this);
	    						} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} 
	    						// The toast and the re-run of onCreate wait for the logout to finish.
	    						runOnUiThread(new Runnable() {
	    							public void run() {
	    		check = false;
	    		dialog2.dismiss();
	    	Toast.makeText(FacebookPost.this, "You are successfully logout from facebook", Toast.LENGTH_LONG).show();
	    	// The re-run repeats the whole set-up, including fbWallPost, which starts a new
	    	// sign-in or post.
	    	FacebookPost.this.onCreate(savedInstanceState1);
	    	check = true;
	    							}
	    						});
	    					}
	    				
	    	}).start();
	    	}
	    		catch(Exception e){}
	    	}
	    });
	    
	}
	 /**
	  * Sign-in runs only without a valid session. Cancel and both error callbacks finish the
	  * screen with a toast; completion continues to postFb.
	  */
	 private void fbWallPost() {
		System.out.println("faceboook"+facebook.isSessionValid());
			if (!facebook.isSessionValid()) {
				System.out.println("faceboookff"+facebook.isSessionValid());
				facebook.authorize(FacebookPost.this, new String[] { "user_photos","publish_checkins","publish_actions","publish_stream", "email", "read_stream","publish_stream" }, new Facebook.DialogListener() {
				@Override
				public void onCancel() {
				FacebookPost.this.finish();
				Toast.makeText(FacebookPost.this,"Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
			
				}
				@Override
				public void onError(DialogError e) {
				FacebookPost.this.finish();
				Toast.makeText(FacebookPost.this, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
			
				}
				@Override
				public void onFacebookError(FacebookError e) {
				FacebookPost.this.finish();
				Toast.makeText(FacebookPost.this, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
			
				}
				@Override
				public void onComplete(Bundle values) {
				postFb();
				}
			});
		}
			else {
				postFb();
		}
	}
	 /**
	  * Re-encodes the file as a JPEG and posts it to me/photos. A Graph answer without an error
	  * dismisses the "Posting..." dialog and shows the success alert; any failure runs failed.
	  */
	 public void postFb(){
		 	final ProgressDialog dialog = ProgressDialog.show(FacebookPost.this, "Facebook", "Posting...");
		     dialog.show();
		     // Told as the sign-in errors are: the dialog closes, and so does this screen.
		     final Runnable failed = new Runnable() {
		    	 public void run() {
		    		 dialog.dismiss();
		    		 FacebookPost.this.finish();
		    		 Toast.makeText(FacebookPost.this, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
		    	 }
		     };
		     // started once the upload has completed, to report success
		     final Thread thread=new Thread(new Runnable(){
					@Override
					public void run() {
						FacebookPost.this.runOnUiThread(new Runnable(){
							public void run() {
				// A failure while dismissing is swallowed, and the finally block still shows the
				// alert.
				try {
					dialog.dismiss();
					
				} catch (Exception e) {
				}
								finally{
									Alert=new AlertDialog.Builder(FacebookPost.this);
	  		  	    		    	// Not cancelable, so only OK closes it, and OK also finishes
	  		  	    		    	// the screen.
	  		  	    		    	Alert.setCancelable(false);
	  		  	    		    	Alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
	  		  	                    public void onClick(DialogInterface Alert, int id) {
	  		  	                    	Alert.dismiss();
	  		  	                    	FacebookPost.this.finish();
	  		  	                    }
	  		  	                });
	  		  	    		    	Alert.setMessage("Photo has been posted to your wall");
	  		  	    		    	Alert.create().show();
								}
						}
						});
					}
		     });
		     new Thread(
						new Runnable() {
							public void run() {
								try {
									// The upload starts only after this call returns. An answer
									// that is not JSON throws JSONException and runs failed.
									JSONObject me = new JSONObject(facebook
											.request("me"));
									File file = new File(path);
									System.out
											.println(file.getAbsolutePath());
									FileInputStream fis = new FileInputStream(
											file.getAbsoluteFile());
									System.out.println(fis.toString());
									// Decoding and re-encoding at quality 100 sends JPEG bytes
									// whatever format the file was stored in.
									Bitmap bi = BitmapFactory.decodeStream(fis);
									fis.close();

									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bi
											.compress(Bitmap.CompressFormat.JPEG,
													100, baos);
									byte[] data = baos.toByteArray();
									
									Bundle params = new Bundle();
									
									params.putString("message",
											"Uploaded via EasyPic Editor");
									params.putByteArray("picture", data);
									
									// The state argument is null. Callbacks arrive off the UI
									// thread, which is why each one goes through runOnUiThread.
									asyncRunner.request("me/photos",params,"POST",new AsyncFacebookRunner.RequestListener(){

										@Override
										public void onComplete(String response,
												Object state) {
											try {
												// The Graph answers its errors here too.
												Util.parseJson(response);
											thread.start(); 
											} catch (JSONException e) {
												runOnUiThread(failed);
											} catch (FacebookError e) {
												runOnUiThread(failed);
											}
										}

										@Override
										public void onFacebookError(
												FacebookError e, Object state) {
											runOnUiThread(failed);
										}

										@Override
										public void onFileNotFoundException(
												FileNotFoundException e,
												Object state) {
											runOnUiThread(failed);
										}

										@Override
										public void onIOException(IOException e,
												Object state) {
											runOnUiThread(failed);
										}

										@Override
										public void onMalformedURLException(
												MalformedURLException e,
												Object state) {
											runOnUiThread(failed);
										}
										
									},null);
								} catch (MalformedURLException e) {
									e.printStackTrace();
									runOnUiThread(failed);
								} catch (JSONException e) {
									e.printStackTrace();
									runOnUiThread(failed);
								} catch (IOException e) {
									e.printStackTrace();
									runOnUiThread(failed);
								}

							}
						}

				).start();
	 }
	 
	 /**
	  * Back finishes at once and returns true, so super is not called. An upload already queued
	  * keeps running on its thread.
	  */
	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.d(this.getClass().getName(), "back button pressed");
			    finish(); // finish activity

		        return true;
			}
			else{
		        
		        return super.onKeyDown(keyCode, event);
			 }
		}
		

}
