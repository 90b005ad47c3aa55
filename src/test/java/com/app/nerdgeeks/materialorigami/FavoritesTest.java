/*
 * Covers favorites. Photos saved from the full-screen pager are stored as Base64 images in
 * PrefsCache under "photosets". They appear in the favorites grid after its reload button, open
 * full screen without the save button, and are deleted only after a confirming dialog. Widths tell
 * the photos apart, since AppRun makes photo i 40+i pixels wide: 41 and 42 are home photos 1 and
 * 2.
 */
package com.app.nerdgeeks.materialorigami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.nerdgeeks.materialorigami.cache.PrefsCache;
import com.app.nerdgeeks.materialorigami.data.model.EncodedImage;
import com.app.nerdgeeks.materialorigami.ui.FullscreenActivity;
import com.app.nerdgeeks.materialorigami.ui.MainActivity;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Rule
	public AppRun run = new AppRun(3);

	/**
	 * Reads storage directly with the same key and list type the app uses. The result is null
	 * before the first save.
	 */
	static List<EncodedImage> stored() {
		return new PrefsCache(AppRun.app()).load("photosets", new TypeToken<List<EncodedImage>>() {
		}.getType());
	}

	/** Saves the home photos 1 and 2 (41 and 42 pixels wide) from the full-screen pager, then goes back. */
	static void saveTwo(ActivityController<MainActivity> main) {
		FullscreenActivity full = FullscreenTest.openFromHome(main.get(), 1);
		// fab opens the action menu, and fab1 saves the current photo.
		full.findViewById(R.id.fab).performClick();
		full.findViewById(R.id.fab1).performClick();
		// Picasso holds load targets weakly: a collection during the download must not lose the save.
		System.gc();
		// The save happens after the image download, so the test waits for the stored list to
		// reach size 1 instead of checking at once.
		AppRun.waitFor(() -> stored() != null && stored().size() == 1);
		((ViewPager) full.findViewById(R.id.viewpager)).setCurrentItem(2, false);
		full.findViewById(R.id.fab1).performClick();
		AppRun.waitFor(() -> stored().size() == 2);
		full.onBackPressed();
		// Takes MainActivity through the lifecycle steps of coming back from the full-screen
		// screen.
		main.pause().stop().restart().start().resume();
	}

	/** The favorites grid after its reload button, once it shows every saved photo. */
	static RecyclerView reloadedFavorites(MainActivity main) {
		// The favorites grid reloads from storage only on this button.
		main.findViewById(R.id.refreshBtn).performClick();
		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.favGallery);
		// Waits until the grid has a bound child for every adapter item.
		AppRun.waitFor(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
		return grid;
	}

	@Test
	public void savedPhotosShowInTheFavoritesTabAfterReload() throws Exception {
		ActivityController<MainActivity> controller = AppRun.launch();
		MainActivity main = controller.get();
		// alertLayout shows while no favorites are loaded. It turns INVISIBLE once the two saved
		// ones appear.
		assertEquals(View.VISIBLE, main.findViewById(R.id.alertLayout).getVisibility());

		saveTwo(controller);
		// Favorites keep the order in which they were saved.
		assertEquals(41, stored().get(0).decodeBitmap().getWidth());
		assertEquals(42, stored().get(1).decodeBitmap().getWidth());

		RecyclerView grid = reloadedFavorites(main);
		assertEquals(2, grid.getChildCount());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.alertLayout).getVisibility());
	}

	@Test
	public void favoriteOpensWithoutSaveButtonAndSetsWallpaperAndLockScreen() throws Exception {
		ActivityController<MainActivity> controller = AppRun.launch();
		MainActivity main = controller.get();
		saveTwo(controller);
		reloadedFavorites(main).getChildAt(0).performClick();
		FullscreenActivity full = FullscreenTest.openedFrom(main);
		// Opened from a favorite, the screen gets no photo list extra, unlike when it is opened
		// from home.
		assertNull(full.getIntent().getSerializableExtra("arrayList"));
		assertEquals(View.GONE, full.findViewById(R.id.fab1).getVisibility());

		// The shadow records the bitmap set for each flag, either the home screen or the lock
		// screen.
		ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(full));
		full.findViewById(R.id.fab).performClick();
		full.findViewById(R.id.fab2).performClick();
		full.findViewById(R.id.fab3).performClick();
		// There is no wait here, unlike FullscreenTest, so both bitmaps must be set by the time
		// the clicks return.
		assertEquals(41, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		assertEquals(41, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
	}

	@Test
	public void longPressAsksThenDeleteRemovesAndBackKeeps() throws Exception {
		ActivityController<MainActivity> controller = AppRun.launch();
		MainActivity main = controller.get();
		saveTwo(controller);
		RecyclerView grid = reloadedFavorites(main);

		grid.getChildAt(0).performLongClick();
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
		assertEquals(2, stored().size());

		grid.getChildAt(0).performLongClick();
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		// The dialog's title text is checked word for word.
		assertEquals("Are you sure want to delete?", dialog.getTitleView().getText().toString());
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		assertEquals(1, stored().size());
		// Deleting the first favorite leaves photo 2. The grid's adapter shrinks at once, without
		// a reload.
		assertEquals(42, stored().get(0).decodeBitmap().getWidth());
		assertEquals(1, grid.getAdapter().getItemCount());
	}
}
