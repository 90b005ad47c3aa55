package com.app.nerdgeeks.materialorigami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.app.nerdgeeks.materialorigami.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Rule
	public AppRun run = new AppRun(3);

	@Test
	public void launcherLoadsPhotosAndOpensMainWithItsTabs() throws Exception {
		MainActivity main = AppRun.launch();

		TabLayout tabs = (TabLayout) main.findViewById(R.id.sparkTabs);
		assertEquals(2, tabs.getTabCount());
		assertEquals(R.drawable.ic_home, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());
		assertEquals(R.drawable.ic_favorite, shadowOf(tabs.getTabAt(1).getIcon()).getCreatedFromResId());

		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.sparkGallery);
		assertEquals(3, grid.getAdapter().getItemCount());
		AppRun.waitFor(() -> grid.getChildCount() == 3
				&& ((ImageView) grid.getChildAt(2)).getDrawable() != null);
	}
}
