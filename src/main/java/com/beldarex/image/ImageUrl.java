/*
 * Static shared strings; deleteTemp deletes the file named by the string held in ImageUrl.
 */
package com.beldarex.image;

import java.io.File;
import java.util.ArrayList;

public class ImageUrl {

	public static ArrayList<String> source_copy;
	static String ImageUrl = "";
	static String Facebook_friendId;

	public static void deleteTemp() {
		File f = new File(ImageUrl);
		f.delete();

	}
}
