/*
 * Mutable holder pairing an image URL with a title; the empty constructor leaves both null.
 */
package com.beldarex.entity;

import java.net.URL;

public class Facebook_albumListBean {

	public URL facebook_ImageUrl;
	public String title;

	public Facebook_albumListBean() {
		super();
	}

	public Facebook_albumListBean(URL facebook_ImageUrl, String title) {
		super();

		this.facebook_ImageUrl = facebook_ImageUrl;

		this.title = title;
	}

}
