/*
 * Only inflates the user_manual layout on creation; the screen keeps no state and handles no input
 * itself.
 */
package com.beldarex.image;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the user manual (R.string.manual_text).
 */
public class User_Manual extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual);
	}
}
