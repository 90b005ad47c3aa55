/*
 * A plain bean of two URL strings. It is Serializable so that a whole list can go in an Intent
 * extra and be read back with getSerializableExtra.
 */
package com.app.nerdgeeks.materialorigami.data.model;

import java.io.Serializable;

/**
 * One photo of the list: url is the medium image shown in the grid, caption the large one shown
 * full screen.
 */
public class PhotoEntry implements Serializable {

	private String url;
	private String caption;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
