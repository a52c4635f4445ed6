/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.entity;

public class ComponentsBeans {
	public int icon;
	public String title;

	public ComponentsBeans() {
		super();
	}

	public ComponentsBeans(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
}
