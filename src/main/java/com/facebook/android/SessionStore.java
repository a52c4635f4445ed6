package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Facebook session (token and expiry) in SharedPreferences between screens and runs.
 */
public class SessionStore {

	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	public static boolean save(Facebook session, Context context) {
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit()
				.putString(TOKEN, session.getAccessToken())
				.putLong(EXPIRES, session.getAccessExpires()).commit();
	}

	/**
	 * Sets the stored token and expiry on the session and returns whether it is valid.
	 */
	public static boolean restore(Facebook session, Context context) {
		SharedPreferences stored = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		session.setAccessToken(stored.getString(TOKEN, null));
		session.setAccessExpires(stored.getLong(EXPIRES, 0));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear()
				.commit();
	}
}
