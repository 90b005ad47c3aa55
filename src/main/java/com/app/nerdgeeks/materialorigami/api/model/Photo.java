/*
 * Gson fills these fields by name from each element of Flickr's photo array, mapping the JSON "id"
 * onto photoId. The class has only getters, so its values come from parsing alone.
 */
package com.app.nerdgeeks.materialorigami.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One photo of the Flickr REST answer; its fields make up the photo's image URLs.
 */
public class Photo {

	@SerializedName("id")
	private String photoId;
	private String secret;
	private String server;
	private int farm;

	public String getPhotoId() {
		return photoId;
	}

	public String getSecret() {
		return secret;
	}

	public String getServer() {
		return server;
	}

	public int getFarm() {
		return farm;
	}
}
