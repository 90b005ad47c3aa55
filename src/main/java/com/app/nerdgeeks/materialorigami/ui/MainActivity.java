/*
 * Home screen with a toolbar, a banner ad from AdHelper and a two-page ViewPager linked to a
 * TabLayout, plus an options menu with a store rating link and an about dialog. setupWithViewPager
 * rebuilds the tabs from the adapter, so icons are applied only afterwards.
 */
package com.app.nerdgeeks.materialorigami.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.ads.AdHelper;
import com.app.nerdgeeks.materialorigami.ui.adapter.MainPagerAdapter;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

	private TabLayout tabLayout;
	/**
	 * Icons by tab index: home for tab 0, favorite for tab 1.
	 */
	private int[] tabIcons = {R.drawable.ic_home, R.drawable.ic_favorite};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.sparkTool);
		setSupportActionBar(toolbar);

		AdView adView = (AdView) findViewById(R.id.adView);
		AdHelper adHelper = new AdHelper(this);
		adHelper.loadBanner(adView);
	
		ViewPager viewPager = (ViewPager) findViewById(R.id.sparkViewPager);

		tabLayout = (TabLayout) findViewById(R.id.sparkTabs);

		// Two blank tabs are added so getTabCount() gives MainPagerAdapter a count of 2.
		tabLayout.addTab(tabLayout.newTab());
		tabLayout.addTab(tabLayout.newTab());

		MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
				tabLayout.getTabCount(), this
		);

		viewPager.setAdapter(mainPagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		applyTabIcons();

	}

	/**
	 * Gives tab i the icon tabIcons[i]; getTabAt returns null past the last tab, and such an index
	 * is skipped instead of crashing.
	 */
	private void applyTabIcons() {
		int iter = 0;
		for (int tabIcon : tabIcons) {
			TabLayout.Tab tab = tabLayout.getTabAt(iter);
			if (tab != null) {
				tab.setIcon(tabIcon);
			}
			iter++;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		
		if ( id == R.id.rate ) {
			final String appPackageName = getApplicationContext().getPackageName();
			Uri uri = Uri.parse("market://details?id=" + appPackageName);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// NO_HISTORY keeps the store page out of this back stack, and NEW_DOCUMENT with
			// MULTIPLE_TASK opens it as a separate task.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			}
			return true;
		} else if (id == R.id.about){
			
			// About dialog built from layout_about, with ClearSans from assets as both the title
			// and content typeface. Its positive button runs a publisher search in the store,
			// using the same app-then-web fallback.
			new MaterialDialog.Builder(MainActivity.this)
					.title("About Developer")
					.customView(R.layout.layout_about, true)
					.positiveText("MORE APPS")
					.typeface(
							Typeface.createFromAsset(getAssets(), "fonts/ClearSans.ttf"),
							Typeface.createFromAsset(getAssets(), "fonts/ClearSans.ttf")
					)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							final String publisherQuery = "pub:ExampleStudio";
							Uri uri = Uri.parse("market://search?q=" + publisherQuery);
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/search?q=" + publisherQuery)));
							}
						}
					})
					.show();
			return true;
		}
		
		// Items not handled above go to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
