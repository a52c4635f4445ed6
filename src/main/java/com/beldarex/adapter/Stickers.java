/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.adapter;

public class Stickers {
	public int icon;
	public String title;
	
	public Stickers ()
	{
		super();
	}
	
	public Stickers (int icon,String title)
	{
		super();
		this.icon = icon;
		this.title = title;
	}

}
