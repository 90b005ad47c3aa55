/*
 * Tests startup and the main screen's menu. The launcher loads the photo list from the FlickrStub
 * server and opens MainActivity with its home and favorites tabs. A failed load still reaches
 * MainActivity and shows an error state. A lost network shows a toast on the splash screen. Rate
 * and About open Play Store links, and rate falls back to the web page when no store app is
 * present.
 */
package com.app.nerdgeeks.materialorigami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.nerdgeeks.materialorigami.ui.MainActivity;
import com.app.nerdgeeks.materialorigami.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Rule
	public AppRun run = new AppRun(3);

	@Test
	public void launcherLoadsPhotosAndOpensMainWithItsTabs() throws Exception {
		MainActivity main = AppRun.launch().get();

		TabLayout tabs = (TabLayout) main.findViewById(R.id.sparkTabs);
		assertEquals(2, tabs.getTabCount());
		assertEquals(R.drawable.ic_home, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());
		assertEquals(R.drawable.ic_favorite, shadowOf(tabs.getTabAt(1).getIcon()).getCreatedFromResId());

		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.sparkGallery);
		// The list was loaded on the splash screen, so the adapter count is right before any child
		// is laid out.
		assertEquals(3, grid.getAdapter().getItemCount());
		// A drawable on the third thumbnail shows that image downloads also went through the proxy
		// to the server.
		AppRun.waitFor(() -> grid.getChildCount() == 3
				&& ((ImageView) grid.getChildAt(2)).getDrawable() != null);
	}

	@Test
	public void failedLoadStillReachesMainWithCloudOffAndSnackbar() throws Exception {
		// Flickr's stat "fail" for a missing key, then no server at all.
		String[][] failures = {{"flickr.key", ""}, {"flickr.url", "http://127.0.0.1:1/services/rest/"}};
		for (String[] failure : failures) {
			System.setProperty(failure[0], failure[1]);
			final MainActivity main = AppRun.launch().get();

			// cloud_off is the sign of a failed load on the main screen.
			assertEquals(View.VISIBLE, main.findViewById(R.id.cloud_off).getVisibility());
			AppRun.waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
			TextView snackbar = (TextView) main.findViewById(android.support.design.R.id.snackbar_text);
			// Both failures show the same snackbar text, whatever the underlying message was.
			assertEquals("Internal Error", snackbar.getText().toString());
		}
	}

	@Test
	public void lostNetworkShowsNoteOnSplash() {
		// The splash screen is built directly, not through AppRun.launch, so nothing waits for it
		// to move on.
		Robolectric.buildActivity(SplashActivity.class).setup();
		ConnectivityManager connectivity = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);

		// Robolectric's default active network is connected, so the relayed state is true and no
		// toast is shown.
		AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered through the paused main looper, so the test must idle it before
		// it checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		// With no active network the relayed state is false. The splash screen then shows the
		// message "No internet connection".
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensStoreOrItsWebPage() throws Exception {
		MainActivity main = AppRun.launch().get();
		String pkg = main.getPackageName();

		// Robolectric starts any intent by default, so the market URI is started first.
		shadowOf(main).clickMenuItem(R.id.rate);
		assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(main).getNextStartedActivity().getData());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
		shadowOf(AppRun.app().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		// checkActivities(true) makes startActivity throw for intents that nothing resolves. The
		// market URI now fails, and only the web URL registered above can open.
		shadowOf(AppRun.app()).checkActivities(true);
		shadowOf(main).clickMenuItem(R.id.rate);
		assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void aboutShowsDialogWhoseMoreAppsOpensStoreSearch() throws Exception {
		Activity main = AppRun.launch().get();

		shadowOf(main).clickMenuItem(R.id.about);
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The about dialog's body is a custom TextView.
		assertTrue(dialog.getCustomView() instanceof TextView);

		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		// The positive button opens a store search for the publisher's apps.
		assertEquals(Uri.parse("market://search?q=pub:ExampleStudio"), shadowOf(main).getNextStartedActivity().getData());
	}
}
