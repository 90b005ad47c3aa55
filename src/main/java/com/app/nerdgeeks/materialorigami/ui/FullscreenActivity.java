/*
 * Shows a swipeable full-screen pager of photos and an expandable floating-button menu for acting
 * on the visible one. The photos are either a list passed in the launching intent or the favorites
 * stored under "photosets". The pager's scroll callback keeps the shared fields position, imageUrl
 * (from the entry's caption) or wallpaperBitmap (a decoded favorite) in step with the page on
 * screen, and the action methods read those fields instead of taking a page argument.
 * fromFavorites, fixed in onCreate, chooses between a Picasso download and the decoded bitmap, and
 * also chooses which fab layout toggle runs. Each Picasso load reports through the Target held in
 * loadTarget, which shows and hides progressBar and ends in a Snackbar on success.
 */
package com.app.nerdgeeks.materialorigami.ui;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.ads.AdHelper;
import com.app.nerdgeeks.materialorigami.cache.PrefsCache;
import com.app.nerdgeeks.materialorigami.data.model.EncodedImage;
import com.app.nerdgeeks.materialorigami.data.model.PhotoEntry;
import com.app.nerdgeeks.materialorigami.ui.adapter.FullscreenPagerAdapter;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FullscreenActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * onClick routes the buttons as follows: fabMain opens and closes the menu, fabFirst saves a
	 * favorite, fabSecond sets the wallpaper and fabThird sets the lock screen.
	 */
	private FloatingActionButton fabMain;
	private FloatingActionButton fabFirst;
	private FloatingActionButton fabSecond;
	private FloatingActionButton fabThird;

	private ProgressBar progressBar;

	/**
	 * Open or closed state of the fab menu; every toggle method reads it to pick open or close
	 * animations and then flips it.
	 */
	private Boolean fabExpanded = false;
	private Animation fabOpenAnim;
	private Animation fabCloseAnim;
	private Animation rotateForwardAnim;
	private Animation rotateBackwardAnim;

	/**
	 * Favorites list as last read under "photosets"; saveFavorite reloads it before each append,
	 * so it never holds a stale copy when saved.
	 */
	private ArrayList<EncodedImage> favorites;

	/**
	 * Bitmap of the favorite on screen, decoded in onPageScrolled; it is only filled in favorites
	 * mode and is read by setBitmapWallpaper and setLockScreen.
	 */
	private Bitmap wallpaperBitmap;

	private CoordinatorLayout rootLayout;

	/**
	 * Index of the page last reported by onPageScrolled; it starts from the "pos" intent extra.
	 */
	private int position;
	/**
	 * Large-image URL of the current page, taken from the PhotoEntry caption, which is where
	 * PhotoLoadingActivity stores the high-resolution link.
	 */
	private String imageUrl;
	/**
	 * True when the intent carried no photo list, so the pager shows stored favorites; it is set
	 * once in onCreate.
	 */
	private boolean fromFavorites;

	private String logTag = "fullscreen";

	private AdHelper adHelper;

	/**
	 * Picasso keeps only a weak reference to a Target, so the one of the running load is held here.
	 */
	private Target loadTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; together with FLAG_FULLSCREEN it
		// removes the title bar and the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fullscreen);

		adHelper = new AdHelper(this);

		// initialize main views
		rootLayout = (CoordinatorLayout) findViewById(R.id.full_activity);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		fabMain = (FloatingActionButton) findViewById(R.id.fab);
		fabFirst = (FloatingActionButton) findViewById(R.id.fab1);
		fabSecond = (FloatingActionButton) findViewById(R.id.fab2);
		fabThird = (FloatingActionButton) findViewById(R.id.fab3);

		// load fab animations
		fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
		fabCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
		rotateForwardAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
		rotateBackwardAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

		fabMain.setOnClickListener(this);
		fabFirst.setOnClickListener(this);
		fabSecond.setOnClickListener(this);
		fabThird.setOnClickListener(this);

		PrefsCache prefsCache = new PrefsCache(this);

		// A missing "pos" extra opens the pager on page 0.
		position = getIntent().getIntExtra("pos", 0);
		final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);

		// A missing "arrayList" extra yields null, and that null is what switches the activity
		// into favorites mode below.
		final ArrayList<PhotoEntry> intentPhotos = (ArrayList<PhotoEntry>) getIntent().getSerializableExtra("arrayList");

		// Favorites are loaded in both modes so the scroll listener can capture them; the
		// anonymous TypeToken subclass keeps the generic List<EncodedImage> type for
		// deserialization.
		final ArrayList<EncodedImage> savedPhotos = prefsCache.load(
				"photosets", new TypeToken<List<EncodedImage>>() {
				}.getType());

		if (intentPhotos != null) {
			pager.setAdapter(new FullscreenPagerAdapter(getApplicationContext(), intentPhotos));
			fromFavorites = false;
		} else {
			pager.setAdapter(new FullscreenPagerAdapter(this, savedPhotos));
			fromFavorites = true;
			// Images shown here are already favorites, so the save button is hidden.
			fabFirst.setVisibility(View.GONE);
		}

		// setCurrentItem runs only after an adapter is set, so the requested index can be
		// resolved.
		pager.setCurrentItem(position);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// onPageScrolled fires repeatedly during a swipe and reports the leftmost visible
				// page, so the fields follow whichever page currently sits at that index; in
				// favorites mode each callback decodes the bitmap again.
				FullscreenActivity.this.position = position;
				if( intentPhotos!=null ) {
					PhotoEntry photo = intentPhotos.get(position);
					imageUrl = photo.getCaption();
				} else {
					EncodedImage image = savedPhotos.get(position);
					wallpaperBitmap = image.decodeBitmap();
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Shows an interstitial on every fifth index: selecting page 10 gives 10 % 5 == 0
				// and shows an ad, while page 7 gives 2 and shows none.
				if ( position % 5 == 0 ){
					adHelper.showAd(FullscreenActivity.this);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
	}

	/**
	 * Downloads imageUrl, compresses it to WEBP at quality 60, Base64-encodes it and appends it as
	 * an EncodedImage to the list stored under "photosets". Assigning the Target to loadTarget
	 * inside the into() call keeps it strongly referenced while the load runs.
	 */
	private void saveFavorite(int position) {

		Picasso.with(this)
				.load(imageUrl)
				.into(loadTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

						Log.i(logTag, "The image was obtained correctly, now you can do your canvas operation!");

						// Encode the image and append it to the saved favorites

						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						// A lossy WEBP at quality 60 keeps the encoded string short, since the
						// whole favorites list is saved under a single key.
						bitmap.compress(Bitmap.CompressFormat.WEBP, 60, byteArrayOutputStream);
						byte[] byteArray = byteArrayOutputStream.toByteArray();
						// Base64 turns the compressed bytes into text that can be stored inside
						// the saved list.
						String encodedData = Base64.encodeToString(byteArray, Base64.DEFAULT);

						EncodedImage encodedImage = new EncodedImage();

						PrefsCache prefsCache = new PrefsCache(FullscreenActivity.this);

						encodedImage.setEncodedData(encodedData);

						favorites = prefsCache.load("photosets",
								new TypeToken<List<EncodedImage>>() {
								}.getType());

						// null means nothing has been stored yet, so a new one-item list is
						// started.
						if (favorites == null) {
							favorites = new ArrayList<>();
							favorites.add(encodedImage);
						} else {
							// Adding at index size() appends, so the newest favorite becomes the
							// last page of the favorites pager.
							favorites.add(favorites.size(), encodedImage);
						}

						prefsCache.save("photosets", favorites);

						Snackbar.make(rootLayout, "Saved as favorite", Snackbar.LENGTH_LONG).show();

						// Hides the spinner that onPrepareLoad showed when the request started.
						progressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onBitmapFailed(Drawable drawable) {
						Log.e(logTag, "The image was not obtained");
						progressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onPrepareLoad(Drawable drawable) {
						Log.e(logTag, "Getting ready to get the image");
						progressBar.setVisibility(View.VISIBLE);
					}
				});
	}

	@TargetApi(Build.VERSION_CODES.N)
	private void setLockScreen() {

		loadTarget = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

				Log.i(logTag, "The image was obtained correctly, now you can do your canvas operation!");

				WallpaperManager myWallpaperManager =
						WallpaperManager.getInstance(FullscreenActivity.this);
				try {
					// A null crop hint uses the whole bitmap, and true marks the wallpaper as
					// eligible for backup.
					myWallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
					Snackbar.make(rootLayout, "Lock screen set", Snackbar.LENGTH_LONG).show();
					progressBar.setVisibility(View.INVISIBLE);
				} catch (IOException e) {
					e.printStackTrace();
					progressBar.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onBitmapFailed(Drawable drawable) {
				Log.e(logTag, "The image was not obtained");
				progressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPrepareLoad(Drawable drawable) {
				Log.e(logTag, "Getting ready to get the image");
				progressBar.setVisibility(View.VISIBLE);
			}
		};
		// Favorites have no URL: the decoded wallpaperBitmap is set instead of a download.
		if (fromFavorites) {
			// Calling onBitmapLoaded directly reuses the success path; MEMORY only fills the
			// required source argument.
			loadTarget.onBitmapLoaded(wallpaperBitmap, Picasso.LoadedFrom.MEMORY);
		} else {
			Picasso.with(this).load(imageUrl).into(loadTarget);
		}
	}

	// Set passing wallpaper as Bitmap
	private void setBitmapWallpaper() {

		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setBitmap(wallpaperBitmap);
			Snackbar.make(rootLayout, "Wallpaper set", Snackbar.LENGTH_LONG).show();
			progressBar.setVisibility(View.INVISIBLE);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Set wallpaper from the image URL
	private void setUrlWallpaper() {

		final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

		Picasso.with(this)
				.load(imageUrl)
				.into(loadTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

						Log.i(logTag, "The image was obtained correctly, now you can do your canvas operation!");

						try {
							myWallpaperManager.setBitmap(bitmap);
							Snackbar.make(rootLayout, "Wallpaper set", Snackbar.LENGTH_LONG).show();
							progressBar.setVisibility(View.INVISIBLE);
						} catch (IOException e) {
							e.printStackTrace();
							progressBar.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onBitmapFailed(Drawable drawable) {
						Log.e(logTag, "The image was not obtained");
						progressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onPrepareLoad(Drawable drawable) {
						Log.e(logTag, "Getting ready to get the image");
						progressBar.setVisibility(View.VISIBLE);
					}
				});


	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and overridePendingTransition(0, 0) right
		// afterwards makes it close with no transition animation.
		super.onBackPressed();
		fabMain.hide();
		overridePendingTransition(0, 0);
	}

	/**
	 * Menu for a photo list below API 24: fabFirst is anchored on top of fabMain and fabSecond on
	 * top of fabFirst, and then both are animated in or out. Both branches build identical layout
	 * params; only the animations, clickability and new state differ.
	 */
	public void toggleTwoFabsEnd() {

		if (fabExpanded) {

			CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params1.setAnchorId(R.id.fab);
			params1.gravity = Gravity.END;
			params1.anchorGravity = Gravity.TOP;

			fabFirst.setLayoutParams(params1);

			CoordinatorLayout.LayoutParams params2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params2.setAnchorId(R.id.fab1);
			params2.gravity = Gravity.END;
			params2.anchorGravity = Gravity.TOP;

			fabSecond.setLayoutParams(params2);

			fabMain.startAnimation(rotateBackwardAnim);

			fabFirst.startAnimation(fabCloseAnim);

			fabSecond.startAnimation(fabCloseAnim);

			// Collapsed buttons are made unclickable so they stop reacting to taps until the menu
			// opens again.
			fabFirst.setClickable(false);
			fabSecond.setClickable(false);
			fabExpanded = false;
		} else {
			CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params1.setAnchorId(R.id.fab);
			params1.gravity = Gravity.END;
			params1.anchorGravity = Gravity.TOP;
			fabFirst.setLayoutParams(params1);

			CoordinatorLayout.LayoutParams params2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params2.setAnchorId(R.id.fab1);
			params2.gravity = Gravity.END;
			params2.anchorGravity = Gravity.TOP;

			fabSecond.setLayoutParams(params2);

			fabMain.startAnimation(rotateForwardAnim);

			fabFirst.startAnimation(fabOpenAnim);

			fabSecond.startAnimation(fabOpenAnim);

			fabFirst.setClickable(true);
			fabSecond.setClickable(true);
			fabExpanded = true;
		}

	}

	/**
	 * Menu for a photo list on API 24 and later: a chain fab, fab1, fab2, fab3, with each button
	 * anchored above the previous one using RIGHT gravity, so it includes the lock-screen button.
	 */
	public void toggleThreeFabsStart() {

		if (fabExpanded) {

			CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params1.setAnchorId(R.id.fab);
			params1.gravity = Gravity.RIGHT;
			params1.anchorGravity = Gravity.TOP;

			fabFirst.setLayoutParams(params1);

			CoordinatorLayout.LayoutParams params2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params2.setAnchorId(R.id.fab1);
			params2.gravity = Gravity.RIGHT;
			params2.anchorGravity = Gravity.TOP;

			fabSecond.setLayoutParams(params2);

			CoordinatorLayout.LayoutParams params3 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params3.setAnchorId(R.id.fab2);
			params3.gravity = Gravity.RIGHT;
			params3.anchorGravity = Gravity.TOP;

			fabThird.setLayoutParams(params3);

			fabMain.startAnimation(rotateBackwardAnim);
			fabFirst.startAnimation(fabCloseAnim);
			fabSecond.startAnimation(fabCloseAnim);
			fabThird.startAnimation(fabCloseAnim);

			fabFirst.setClickable(false);
			fabSecond.setClickable(false);
			fabThird.setClickable(false);
			fabExpanded = false;
		} else {
			CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params1.setAnchorId(R.id.fab);
			params1.gravity = Gravity.RIGHT;
			params1.anchorGravity = Gravity.TOP;
			fabFirst.setLayoutParams(params1);

			CoordinatorLayout.LayoutParams params2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params2.setAnchorId(R.id.fab1);
			params2.gravity = Gravity.RIGHT;
			params2.anchorGravity = Gravity.TOP;

			fabSecond.setLayoutParams(params2);

			CoordinatorLayout.LayoutParams params3 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params3.setAnchorId(R.id.fab2);
			params3.gravity = Gravity.RIGHT;
			params3.anchorGravity = Gravity.TOP;

			fabThird.setLayoutParams(params3);

			fabMain.startAnimation(rotateForwardAnim);

			fabFirst.startAnimation(fabOpenAnim);

			fabSecond.startAnimation(fabOpenAnim);

			fabThird.startAnimation(fabOpenAnim);

			fabFirst.setClickable(true);
			fabSecond.setClickable(true);
			fabThird.setClickable(true);
			fabExpanded = true;
		}
	}

	/**
	 * Menu for favorites below API 24: only fabSecond is shown, anchored straight to fabMain
	 * because fabFirst is gone. Its layout params are the same in both states, so they are set
	 * once before the branch.
	 */
	public void toggleSingleFabEnd() {

		CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
		params1.setAnchorId(R.id.fab);
		params1.gravity = Gravity.END;
		params1.anchorGravity = Gravity.TOP;

		fabSecond.setLayoutParams(params1);

		if (fabExpanded) {

			fabMain.startAnimation(rotateBackwardAnim);

			fabSecond.startAnimation(fabCloseAnim);

			fabSecond.setClickable(false);
			fabExpanded = false;
		} else {

			fabMain.startAnimation(rotateForwardAnim);

			fabSecond.startAnimation(fabOpenAnim);

			fabSecond.setClickable(true);
			fabExpanded = true;
		}
	}

	/**
	 * Menu for favorites on API 24 and later: fabSecond is anchored to fabMain and fabThird to
	 * fabSecond, skipping the hidden fabFirst.
	 */
	public void toggleFabPairStart() {

		if (fabExpanded) {

			CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params1.setAnchorId(R.id.fab);
			params1.gravity = Gravity.RIGHT;
			params1.anchorGravity = Gravity.TOP;
			fabSecond.setLayoutParams(params1);

			CoordinatorLayout.LayoutParams params2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			params2.setAnchorId(R.id.fab2);
			params2.gravity = Gravity.RIGHT;
			params2.anchorGravity = Gravity.TOP;
			fabThird.setLayoutParams(params2);

			fabMain.startAnimation(rotateBackwardAnim);

			fabSecond.startAnimation(fabCloseAnim);

			fabThird.startAnimation(fabCloseAnim);

			fabSecond.setClickable(false);
			fabThird.setClickable(false);
			fabExpanded = false;
		} else {

			CoordinatorLayout.LayoutParams param1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			param1.setAnchorId(R.id.fab);

			CoordinatorLayout.LayoutParams param2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
			param2.setAnchorId(R.id.fab2);
			param2.gravity = Gravity.RIGHT;
			param2.anchorGravity = Gravity.TOP;
			fabThird.setLayoutParams(param2);

			// param1 gets its gravity after fabThird is laid out, but it ends with the same values
			// as in the closing branch.
			param1.gravity = Gravity.RIGHT;
			param1.anchorGravity = Gravity.TOP;
			fabSecond.setLayoutParams(param1);

			fabMain.startAnimation(rotateForwardAnim);

			fabSecond.startAnimation(fabOpenAnim);

			fabThird.startAnimation(fabOpenAnim);

			fabSecond.setClickable(true);
			fabThird.setClickable(true);
			fabExpanded = true;
		}
	}

	@Override
	public void onClick(View v) {
		// The main fab's toggle depends on two facts: API 24 adds the lock-screen button, and
		// favorites mode drops the save button. For example, API 23 in favorites mode runs
		// toggleSingleFabEnd.
		switch (v.getId()) {
			case R.id.fab:
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
					if (fromFavorites) {
						toggleFabPairStart();
					} else {
						toggleThreeFabsStart();
					}
				} else {
					if (fromFavorites) {
						toggleSingleFabEnd();
					} else {
						toggleTwoFabsEnd();
					}
				}
				break;
			case R.id.fab1:
				saveFavorite(position);
				break;
			case R.id.fab2:
				// A favorite is already a bitmap and a listed photo is only a URL, so the
				// wallpaper source follows fromFavorites.
				if (fromFavorites) {
					setBitmapWallpaper();
				} else {
					setUrlWallpaper();
				}
				break;
			case R.id.fab3:
				setLockScreen();
				break;
		}
	}
}
