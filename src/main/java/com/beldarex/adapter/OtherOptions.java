/*
 * Mutable holder pairing an int icon with a title string.
 */
package com.beldarex.adapter;

public class OtherOptions {
	public int icon;
	public String title;
	
	public OtherOptions ()
	{
		super();
	}
	
	public OtherOptions (int icon,String title)
	{
		super();
		this.icon = icon;
		this.title = title;
	}

}
