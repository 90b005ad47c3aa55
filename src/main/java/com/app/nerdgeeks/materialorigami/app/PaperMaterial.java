/*
 * Sets up process-wide state once: onCreate sets the default font and subscribes to system
 * connectivity changes. On each change the receiver reads the active network again and sends a
 * local broadcast carrying a boolean state and a fixed message. The photo list is a plain field
 * with no locking. It stays null until setPhotos is called.
 */
package com.app.nerdgeeks.materialorigami.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.app.nerdgeeks.materialorigami.data.model.PhotoEntry;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: holds the photo list loaded at launch, sets Calligraphy's default font, and
 * passes connectivity changes on as the local "network-broadcast" that SplashActivity listens for.
 */
public class PaperMaterial extends Application {

	private List<PhotoEntry> photos;

	@Override
	public void onCreate() {
		super.onCreate();
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("fonts/ClearSans.ttf")
				.build());
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * This is a field initializer, so it runs before onCreate, and the receiver already exists
	 * when onCreate registers it.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = manager.getActiveNetworkInfo();
			Intent note = new Intent("network-broadcast");
			// With no active network, getActiveNetworkInfo returns null and state is false. It is
			// true only for an active network that is connected.
			note.putExtra("state", network != null && network.isConnected());
			note.putExtra("msg", "No internet connection");
			LocalBroadcastManager.getInstance(context).sendBroadcast(note);
		}
	};

	public List<PhotoEntry> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoEntry> photos) {
		this.photos = photos;
	}
}
