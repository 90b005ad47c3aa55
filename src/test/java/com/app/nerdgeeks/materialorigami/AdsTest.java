/*
 * Checks the two points where the app shows interstitials: the third thumbnail tap in the home
 * grid, and reaching pager index 5 in the full-screen screen. The tests read the private
 * interstitialAd field by reflection. Null means no ad has been requested yet, and an ad that is
 * no longer loaded after the point means it was loaded and then shown.
 */
package com.app.nerdgeeks.materialorigami;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.app.nerdgeeks.materialorigami.ui.FullscreenActivity;
import com.app.nerdgeeks.materialorigami.ui.HomeFragment;
import com.app.nerdgeeks.materialorigami.ui.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Rule
	public AppRun run = new AppRun(6);

	@Test
	public void everyThirdThumbnailTapShowsAnInterstitial() throws Exception {
		MainActivity main = AppRun.launch().get();
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.sparkGallery);
		AppRun.waitFor(() -> grid.getChildCount() > 0);

		for (int tap = 1; tap <= 3; tap++) {
			if (tap < 3) {
				// The first two taps request no ad, yet each tap still opens the full-screen
				// screen.
				assertNull(AppRun.field(home, "interstitialAd"));
			}
			grid.getChildAt(0).performClick();
			assertNotNull(shadowOf(main).getNextStartedActivity());
		}
		InterstitialAd shown = (InterstitialAd) AppRun.field(home, "interstitialAd");
		// In the test build, InterstitialAd loads at once and show() clears isLoaded, so false
		// here means the ad was shown.
		assertFalse(shown.isLoaded());
	}

	@Test
	public void pageIndexFiveShowsAnInterstitial() throws Exception {
		FullscreenActivity full = FullscreenTest.openFromHome(AppRun.launch().get(), 1);
		ViewPager pager = (ViewPager) full.findViewById(R.id.viewpager);
		Object adHelper = AppRun.field(full, "adHelper");

		// Index 4 passes without an ad, which fixes the trigger at index 5.
		pager.setCurrentItem(4, false);
		assertNull(AppRun.field(adHelper, "interstitialAd"));
		pager.setCurrentItem(5, false);
		InterstitialAd shown = (InterstitialAd) AppRun.field(adHelper, "interstitialAd");
		assertFalse(shown.isLoaded());
	}
}
