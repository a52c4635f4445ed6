/*
 * Stand-in for the Facebook Android SDK and Facebook's servers, which can't be had here: sign-in
 * opens a session at once, and the Graph is a folder of answers (see README.md).
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A session and its Graph requests. The Graph is the folder named by the system property
 * facebook.graph: a path's answer is the file path.json there. POST path/photos stores the
 * "picture" bytes as path/photos/id.jpg, adds the photo to path/photos.json and answers its id.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken;
	/**
	 * When the session ends, in ms since 1970; 0 for never.
	 */
	private long accessExpires;

	public Facebook(String appId) {
	}

	/**
	 * The stand-in sign-in: opens a session at once.
	 */
	public void authorize(Activity activity, String[] permissions,
			DialogListener listener) {
		accessToken = "session-" + System.currentTimeMillis();
		accessExpires = 0;
		listener.onComplete(new Bundle());
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String logout(Context context) throws MalformedURLException,
			IOException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}

	public String request(String graphPath) throws MalformedURLException,
			IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	String request(String graphPath, Bundle params, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		String folder = System.getProperty("facebook.graph");
		if (!isSessionValid()) {
			return error("OAuthException", "An active access token must be used");
		}
		if (folder == null) {
			return error("GraphMethodException", "No Graph folder is set (facebook.graph)");
		}
		File answer = new File(folder, graphPath + ".json");
		try {
			if ("POST".equals(httpMethod) && graphPath.endsWith("/photos")
					&& params.containsKey("picture")) {
				String id = String.valueOf(System.currentTimeMillis());
				File picture = new File(folder, graphPath + "/" + id + ".jpg");
				picture.getParentFile().mkdirs();
				Files.write(picture.toPath(), params.getByteArray("picture"));
				JSONObject photos = answer.exists() ? new JSONObject(read(answer))
						: new JSONObject();
				photos.append("data", new JSONObject().put("id", id)
						.put("name", params.getString("message"))
						.put("source", picture.toURI().toString()));
				Files.write(answer.toPath(),
						photos.toString().getBytes(StandardCharsets.UTF_8));
				return new JSONObject().put("id", id).toString();
			}
			if (!"GET".equals(httpMethod) || !answer.exists()) {
				return error("GraphMethodException", "Unsupported " + httpMethod
						+ " request: " + graphPath);
			}
			return read(answer);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String error(String type, String message) {
		try {
			return new JSONObject().put("error",
					new JSONObject().put("type", type).put("message", message))
					.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
