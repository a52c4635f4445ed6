/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.entity;

public class OtherOptionsBeans {
	public int icon;
	public String title;

	public OtherOptionsBeans() {
		super();
	}

	public OtherOptionsBeans(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}

}
