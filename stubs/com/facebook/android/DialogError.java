/*
 * Stand-in for the Facebook Android SDK and Facebook's servers, which can't be had here: sign-in
 * opens a session at once, and the Graph is a folder of answers (see Facebook.java and README.md).
 */
package com.facebook.android;

/**
 * A failure of the sign-in dialog.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
