/*
 * Base for screens that fetch the photo list. A subclass passes its layout to the constructor,
 * onCreate inflates it and finds the progress bar, and loadPhotos asks the PhotoRepository
 * singleton for photos using the default query params. The callback turns each API photo into a
 * PhotoEntry, with a thumbnail URL in url and a large-image URL in caption, stores the list in the
 * application object, hides the progress bar and reports to the LoadStatusListener. onCreate and
 * setStatusListener have to come before loadPhotos, because the callback uses the fields they set.
 */
package com.app.nerdgeeks.materialorigami.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.api.model.Photo;
import com.app.nerdgeeks.materialorigami.app.PaperMaterial;
import com.app.nerdgeeks.materialorigami.config.QueryParams;
import com.app.nerdgeeks.materialorigami.data.model.PhotoEntry;
import com.app.nerdgeeks.materialorigami.repository.PhotoRepository;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("Registered")
public class PhotoLoadingActivity extends AppCompatActivity {

	private ProgressBar progressBar;

	/**
	 * Layout inflated in onCreate; a subclass supplies it from its own no-argument constructor, as
	 * SplashActivity does.
	 */
	private int layoutResId;

	private List<PhotoEntry> photos;

	private PaperMaterial paperApp;

	/**
	 * Both callback paths call this listener without a null check.
	 */
	private LoadStatusListener statusListener;

	public PhotoLoadingActivity(int layoutResId){
		this.layoutResId = layoutResId;
	}

	public interface LoadStatusListener{
		void onLoadResult(boolean success, String message);
	}

	public void setStatusListener(LoadStatusListener listener){
		statusListener = listener;
	}

	public void setLoading(boolean isLoading) {
		// GONE also releases the bar's layout space, unlike INVISIBLE.
		progressBar.setVisibility(isLoading ? View.VISIBLE: View.GONE);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply its fonts to the views this activity
		// inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	public void loadPhotos() {
		setLoading(true);

		PhotoRepository photoRepository = PhotoRepository.getInstance();

		photoRepository.loadPhotos(QueryParams.getDefaultParams());
		photoRepository.setListener(photoLoadCallback);
	}

	private PhotoRepository.PhotoRepositoryListener photoLoadCallback
			= new PhotoRepository.PhotoRepositoryListener() {

		@Override
		public void onPhotosLoaded(List<Photo> photoSet) {
			for (Photo photo : photoSet) {

				// Both URLs use the same farm, server, id and secret fields and differ only in the
				// size letter before ".jpg"; FullscreenActivity downloads the caption URL for
				// wallpapers and favorites.
				String mediumUrl = String.format("http://farm%s.static.flickr.com/%s/%s_%s_m.jpg",
						photo.getFarm(),
						photo.getServer(),
						photo.getPhotoId(),
						photo.getSecret()
				);
				String highResUrl = String.format("http://farm%s.static.flickr.com/%s/%s_%s_b.jpg",
						photo.getFarm(),
						photo.getServer(),
						photo.getPhotoId(),
						photo.getSecret()
				);

				PhotoEntry photoEntry = new PhotoEntry();
				photoEntry.setUrl(mediumUrl);
				photoEntry.setCaption(highResUrl);

				photos.add(photoEntry);
			}

			/* Using shared application to store this photos so that we can reuse it */
			paperApp.setPhotos(photos);

			setLoading(false);

			statusListener.onLoadResult(true, "Photos have been loaded!");
		}

		@Override
		public void onError(String errorMessage) {

			paperApp.setPhotos(null);

			setLoading(false);

			statusListener.onLoadResult(false, "Photos have not been loaded!");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		progressBar = (ProgressBar) findViewById(R.id.my_progressBar);
		paperApp = (PaperMaterial) getApplication();
		// The list starts here with an initial capacity of 2 and grows as the callback adds
		// entries.
		photos = new ArrayList<>(2);
	}
}
