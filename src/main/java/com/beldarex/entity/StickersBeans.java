/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.entity;

public class StickersBeans {
	public int icon;
	public String title;

	public StickersBeans() {
		super();
	}

	public StickersBeans(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}

}
