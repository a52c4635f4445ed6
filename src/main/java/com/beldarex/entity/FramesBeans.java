/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.entity;

public class FramesBeans {
	public int icon;
	public String title;

	public FramesBeans() {
		super();
	}

	public FramesBeans(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
}
