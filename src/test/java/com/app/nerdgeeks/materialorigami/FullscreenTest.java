/*
 * Tests the full-screen pager that a home thumbnail opens. The pager gets the whole photo list as
 * the "arrayList" extra, starts at the tapped index, uses the large _b.jpg URLs, opens and closes
 * its action buttons from the main fab, and sets the home and lock wallpapers from the current
 * photo. AdsTest and FavoritesTest reuse the static helpers, which tap, follow the started intent,
 * and wait until every page the pager holds shows a drawable.
 */
package com.app.nerdgeeks.materialorigami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.app.nerdgeeks.materialorigami.data.model.PhotoEntry;
import com.app.nerdgeeks.materialorigami.ui.FullscreenActivity;
import com.app.nerdgeeks.materialorigami.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {

	@Rule
	public AppRun run = new AppRun(3);

	/** Taps the home grid's thumbnail at the position and waits for the pager's photos. */
	static FullscreenActivity openFromHome(MainActivity main, int position) {
		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.sparkGallery);
		// getChildAt counts visible children, so it matches the adapter position only while the
		// grid hasn't scrolled.
		AppRun.waitFor(() -> grid.getChildCount() > position);
		grid.getChildAt(position).performClick();
		return openedFrom(main);
	}

	/** The full-screen screen that the activity started, once its pages show their photos. */
	static FullscreenActivity openedFrom(MainActivity main) {
		FullscreenActivity full = AppRun.follow(main, FullscreenActivity.class);
		final ViewPager pager = (ViewPager) full.findViewById(R.id.viewpager);
		// The child count is checked first because pagesLoaded returns true for a pager with no
		// children.
		AppRun.waitFor(() -> pager.getChildCount() > 0 && pagesLoaded(pager));
		return full;
	}

	static boolean pagesLoaded(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page is expected to be an ImageView; any other view here would throw
			// ClassCastException.
			if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void thumbnailOpensPagerOnItsLargePhotoAndBackCloses() throws Exception {
		FullscreenActivity full = openFromHome(AppRun.launch().get(), 1);

		List<PhotoEntry> photos = (List<PhotoEntry>) full.getIntent().getSerializableExtra("arrayList");
		// The caption holds the large photo's URL, so it ends in _b.jpg, while the grid uses
		// _m.jpg.
		assertTrue(photos.get(1).getCaption().endsWith("_b.jpg"));
		ViewPager pager = (ViewPager) full.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		// With three photos and the current page at 1, ViewPager's default of one neighbour on
		// each side keeps all three pages present.
		assertEquals(3, pager.getChildCount());

		full.onBackPressed();
		assertTrue(full.isFinishing());
	}

	@Test
	public void menuOpensAndClosesTheActionButtons() throws Exception {
		FullscreenActivity full = openFromHome(AppRun.launch().get(), 0);

		full.findViewById(R.id.fab).performClick();
		// Clickability is the open or closed state of the action buttons. The same fab toggles
		// them back.
		assertTrue(full.findViewById(R.id.fab1).isClickable());
		assertTrue(full.findViewById(R.id.fab3).isClickable());
		full.findViewById(R.id.fab).performClick();
		assertFalse(full.findViewById(R.id.fab1).isClickable());
		assertFalse(full.findViewById(R.id.fab3).isClickable());
	}

	@Test
	public void wallpaperAndLockScreenAreSetFromThePhotoUrl() throws Exception {
		FullscreenActivity full = openFromHome(AppRun.launch().get(), 1);
		final ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(full));

		full.findViewById(R.id.fab).performClick();
		full.findViewById(R.id.fab2).performClick();
		// The wallpaper is set after the photo downloads, so each flag is waited for separately.
		AppRun.waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		full.findViewById(R.id.fab3).performClick();
		AppRun.waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);

		Bitmap home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
		// 41 pixels wide is home photo 1, the page that was tapped.
		assertEquals(41, home.getWidth());
		assertEquals(41, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
	}
}
