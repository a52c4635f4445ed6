/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.entity;

public class EmotionsBeans {
	public int icon;
	public String title;

	public EmotionsBeans() {
		super();
	}

	public EmotionsBeans(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
}
