/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.entity;

public class ImageEffectsBeans {
	public int icon;
	public String title;

	public ImageEffectsBeans() {
		super();
	}

	public ImageEffectsBeans(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
}
