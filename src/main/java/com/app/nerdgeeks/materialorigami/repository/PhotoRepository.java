/*
 * Sends the query map as URL parameters through a Retrofit client that each loadPhotos call builds
 * anew. Results go to whichever listener was set last on the single shared instance, so
 * setListener must be called before loadPhotos. The callback executor posts to a main-looper
 * Handler, which is why every listener call runs on the main thread. Gson parses the answer into
 * FlickrAnswer, and its stat field decides between success and error.
 */
package com.app.nerdgeeks.materialorigami.repository;

import android.os.Handler;
import android.os.Looper;

import com.app.nerdgeeks.materialorigami.api.model.Photo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Loads the photo list from the Flickr REST endpoint, the setting flickr.url (a Java system
 * property). The answer reaches the listener later, on the main thread.
 */
public class PhotoRepository {

	private static final String FLICKR_URL = "https://api.flickr.com/services/rest/";

	private static PhotoRepository instance;

	private PhotoRepositoryListener listener;

	public interface PhotoRepositoryListener {
		void onPhotosLoaded(List<Photo> photos);

		void onError(String errorMessage);
	}

	interface FlickrService {
		/**
		 * "." resolves to the base URL itself, so the request goes exactly to flickr.url, whose
		 * value must end with a slash as Retrofit requires.
		 */
		@GET(".")
		Call<FlickrAnswer> getPhotos(@QueryMap Map<String, String> params);
	}

	/**
	 * Gson fills these fields by JSON name: stat is "ok" or "fail", message comes with a failure,
	 * and photos.photo holds the list.
	 */
	static class FlickrAnswer {
		String stat;
		String message;
		PhotoPage photos;
	}

	static class PhotoPage {
		List<Photo> photo;
	}

	/**
	 * synchronized makes concurrent first calls create only one instance.
	 */
	public static synchronized PhotoRepository getInstance() {
		if (instance == null) {
			instance = new PhotoRepository();
		}
		return instance;
	}

	public void setListener(PhotoRepositoryListener listener) {
		this.listener = listener;
	}

	public void loadPhotos(Map<String, String> params) {
		final Handler mainThread = new Handler(Looper.getMainLooper());
		FlickrService service = new Retrofit.Builder()
				.baseUrl(System.getProperty("flickr.url", FLICKR_URL))
				.addConverterFactory(GsonConverterFactory.create())
				.callbackExecutor(mainThread::post)
				.build()
				.create(FlickrService.class);

		service.getPhotos(params).enqueue(new Callback<FlickrAnswer>() {
			@Override
			public void onResponse(Call<FlickrAnswer> call, Response<FlickrAnswer> response) {
				// Retrofit gives a null body for a non-2xx status. A 404 therefore reaches the
				// listener as "HTTP 404".
				FlickrAnswer answer = response.body();
				if (answer == null) {
					listener.onError("HTTP " + response.code());
				} else if ("ok".equals(answer.stat)) {
					listener.onPhotosLoaded(answer.photos.photo);
				} else {
					// Any other stat passes on Flickr's own text. For example, a missing key gives
					// the "Invalid API Key" message.
					listener.onError(answer.message);
				}
			}

			@Override
			public void onFailure(Call<FlickrAnswer> call, Throwable t) {
				// Network errors such as a refused connection end here. The throwable's message
				// may be null.
				listener.onError(t.getMessage());
			}
		});
	}
}
