/*
 * Stand-in for the Facebook Android SDK and Facebook's servers, which can't be had here: sign-in
 * opens a session at once, and the Graph is a folder of answers (see Facebook.java and README.md).
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * The Graph's answer as JSON; an error answer becomes a FacebookError.
	 */
	public static JSONObject parseJson(String response) throws JSONException,
			FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
