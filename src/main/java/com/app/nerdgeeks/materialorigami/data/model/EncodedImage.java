/*
 * Holds an image as Base64 text so that Gson can store it. decodeBitmap reverses this: it decodes
 * with default flags and passes the bytes to BitmapFactory, which returns null when they don't
 * form an image. encodedData must be set first.
 */
package com.app.nerdgeeks.materialorigami.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * A saved favorite: the compressed image as Base64 text, stored in PrefsCache under "photosets".
 */
public class EncodedImage {

	private String encodedData;

	public void setEncodedData(String encodedData) {
		this.encodedData = encodedData;
	}

	public Bitmap decodeBitmap() {
		byte[] bytes = Base64.decode(encodedData, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
