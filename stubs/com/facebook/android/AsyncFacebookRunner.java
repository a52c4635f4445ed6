/*
 * Stand-in for the Facebook Android SDK and Facebook's servers, which can't be had here: sign-in
 * opens a session at once, and the Graph is a folder of answers (see Facebook.java and README.md).
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Runs Graph requests on a thread of their own and answers through a RequestListener.
 */
public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle params,
			final String httpMethod, final RequestListener listener,
			final Object state) {
		new Thread(new Runnable() {
			public void run() {
				try {
					listener.onComplete(facebook.request(graphPath, params, httpMethod), state);
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, state);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, state);
				} catch (IOException e) {
					listener.onIOException(e, state);
				}
			}
		}).start();
	}
}
