/*
 * Shows the photo entries held by the PaperMaterial application object in an auto-fitting grid,
 * and opens the tapped entry in FullscreenActivity with both its position and the whole list. A
 * click counter triggers an interstitial ad on every third tap. loadInterstitial builds a fresh
 * InterstitialAd with a listener, loadAdRequest starts loading it, and the listener shows the ad
 * as soon as loading finishes. The two ad methods must run in that order, because loadAdRequest
 * uses the interstitialAd field that loadInterstitial sets. When the application has no photo
 * list, the view shows a snackbar and an offline icon instead.
 */
package com.app.nerdgeeks.materialorigami.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.app.PaperMaterial;
import com.app.nerdgeeks.materialorigami.data.model.PhotoEntry;
import com.app.nerdgeeks.materialorigami.ui.adapter.SparksAdapter;
import com.app.nerdgeeks.materialorigami.utils.AutofitRecyclerView;
import com.app.nerdgeeks.materialorigami.utils.OnItemClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Counts taps on grid items for the life of this fragment instance and is never reset.
     */
    private int clickCount;
    private InterstitialAd interstitialAd;
    /**
     * Taken from the application object in onViewCreated; null means no photos were available.
     */
    private List<PhotoEntry> sparks;

    // Opens the tapped photo in full screen and loads an interstitial on every third tap
    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            clickCount++;
            // Example: taps 1 and 2 only open the photo; tap 3 makes clickCount 3, and 3 % 3 == 0,
            // so an ad is built and requested before the activity starts. Taps 6, 9 and so on do
            // the same.
            if (clickCount % 3 == 0) {
                loadInterstitial();
                loadAdRequest();
            }
            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            intent.putExtra("pos", position);
            // The cast makes this call use the Serializable overload of putExtra; it throws
            // ClassCastException if the application returns a List that is not an ArrayList.
            intent.putExtra("arrayList", (ArrayList<PhotoEntry>) sparks);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(getActivity(), view, getString(R.string.activity_image_trans));
                startActivity(intent, transitionActivityOptions.toBundle());
                getActivity().overridePendingTransition(0, 0);
            } else {
                startActivity(intent);
            }
        }
    };

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Maps the four AdRequest error codes to short labels for the log; any other code gives an
     * empty string.
     */
    private String errorText(int errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorMessage = "Internal Error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorMessage = "Invalid Request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorMessage = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorMessage = "No Fill";
                break;
        }
        return errorMessage;
    }

    /**
     * Called from onAdLoaded, so the ad is normally ready by then; the else branch only logs.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("", "ad was not ready to shown");
        }
    }

    public void loadInterstitial() {
        // A new InterstitialAd replaces the field on every third tap, and its ad unit id comes
        // from a string resource.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.spark_interstitial));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it has loaded, with no further user action.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric error code is turned into a label by errorText before it is logged.
                String message = String.format("onAdFailedToLoad(%s)", errorText(errorCode));
                Log.d("", message);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public void loadAdRequest() {
        // Registering a test device makes that device receive test ads for this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        // Needs loadInterstitial to have run first, or interstitialAd is still null.
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the list already held by the application object; this fragment does not fetch
        // photos itself.
        sparks = ((PaperMaterial) getActivity().getApplication()).getPhotos();
        AutofitRecyclerView gallery = (AutofitRecyclerView) view.findViewById(R.id.sparkGallery);
        ProgressBar progressLoad = (ProgressBar) view.findViewById(R.id.circular_progress);
        ImageView cloudOff = (ImageView) view.findViewById(R.id.cloud_off);

        // With a list, the gallery is shown and the progress spinner and offline icon are hidden.
        if (sparks != null) {
            SparksAdapter adapter = new SparksAdapter(getContext(), sparks);
            adapter.setItemListener(itemListener);

            gallery.setAdapter(adapter);
            gallery.setVisibility(View.VISIBLE);
            cloudOff.setVisibility(View.INVISIBLE);
            progressLoad.setVisibility(View.INVISIBLE);
        } else {
            // Without a list, the snackbar and the cloud-off icon take the place of the spinner.
            Snackbar.make(view, "Internal Error", Snackbar.LENGTH_LONG).show();
            progressLoad.setVisibility(View.INVISIBLE);
            cloudOff.setVisibility(View.VISIBLE);
        }
    }
}
