/*
 * Builds a new mutable map on each call, so callers may change it freely. It asks for the
 * interestingness list, 50 photos per page, and plain JSON (nojsoncallback=1 means the answer has
 * no callback wrapper).
 */
package com.app.nerdgeeks.materialorigami.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The query of the Flickr REST call. The API key is the setting flickr.key (a Java system
 * property); there is none by default.
 */
public class QueryParams {

	public static Map<String, String> getDefaultParams() {
		Map<String, String> params = new HashMap<>();
		params.put("method", "flickr.interestingness.getList");
		params.put("api_key", System.getProperty("flickr.key", ""));
		params.put("per_page", "50");
		params.put("format", "json");
		params.put("nojsoncallback", "1");
		return params;
	}
}
