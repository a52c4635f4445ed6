package com.beldarex.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash extends Activity {

	// Duration of wait
	int splash_time = 5000;
	// Reference to the thread of the splash screen
	Thread splash_thread; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the splash screen layout
		setContentView(R.layout.splashscreen);

		// Reference to this class for the inner use
		final Splash splash1 = this;  

		splash_thread = new Thread() {           
			// Action, to be run in the thread
			@Override
			public void run() { 
				try {
					// wait() needs this thread object's own monitor; without the lock it throws
					// IllegalMonitorStateException.
					synchronized(this) {                                         	
						// Wait given period of time
						wait(splash_time);
					}
				} 
				catch(InterruptedException ex){    
					return;
				}
				finally {

					// Runs even after the interrupt return above, so Home opens on every exit
					// path.
					finish();
					// Switch to the next screen
					Intent i = new Intent();
					i.setClass(splash1, Home.class);                                      
					overridePendingTransition (R.anim.screen_out, R.anim.screen_in);                     
					startActivity(i);        
				}
			};
		};

		// Waiting on a separate thread keeps onCreate from blocking the UI thread for five
		// seconds.
		splash_thread.start();                                                
	} 
}
