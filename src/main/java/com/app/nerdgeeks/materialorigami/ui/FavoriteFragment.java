/*
 * Shows the photos saved under the "photosets" key of a PrefsCache as a grid of decoded
 * thumbnails, and opens the tapped one in FullscreenActivity. onCreateView builds the views and
 * the store, loads the list once, and then either attaches a FavoriteAdapter or shows the alert
 * layout when the load gives null. The refresh button (through onClick) and the swipe-to-refresh
 * gesture both read the store again and replace the adapter, so a list saved after the view was
 * built can appear without recreating the fragment. Both reload paths use store, gallery and
 * alertLayout, so they depend on onCreateView having set them first.
 */
package com.app.nerdgeeks.materialorigami.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.data.model.EncodedImage;
import com.app.nerdgeeks.materialorigami.cache.PrefsCache;
import com.app.nerdgeeks.materialorigami.ui.adapter.FavoriteAdapter;
import com.app.nerdgeeks.materialorigami.utils.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; each reload gives it a new adapter instead of updating the old one.
     */
    private RecyclerView gallery;
    private RelativeLayout alertLayout;
    private FavoriteAdapter adapter;

    /**
     * Holds the last list read from the store; when a load returns null, the adapter and the alert
     * are left as they were.
     */
    private ArrayList<EncodedImage> photos;
    /**
     * Created in onCreateView and used by the click and refresh handlers, so those handlers need
     * the view to be built first.
     */
    private PrefsCache store;

    //Opens the tapped photo in full screen
    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            // Only the position goes into the intent; no photo list is attached here.
            intent.putExtra("pos", position);
            // Shared-element transitions need API 21, so older devices start the activity without
            // the animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(getActivity(), view, getString(R.string.activity_image_trans));
                startActivity(intent, transitionActivityOptions.toBundle());
                // Passing 0 and 0 turns off the default window animation, leaving only the
                // shared-element transition.
                getActivity().overridePendingTransition(0, 0);
            } else {
                startActivity(intent);
            }

        }
    };

    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button is registered with this listener, but the id is still checked.
        if (v.getId() == R.id.refreshBtn) {

            photos = store.load("photosets", new TypeToken<List<EncodedImage>>() {
            }.getType());
            // When the reload returns null, the old adapter stays in place and the alert keeps its
            // current visibility.
            if (photos != null) {

                adapter = new FavoriteAdapter(getContext(), photos);
                adapter.setItemListener(itemListener);
                adapter.notifyDataSetChanged();
                gallery.setAdapter(adapter);
                // INVISIBLE hides the alert but keeps its space in the layout, unlike GONE.
                alertLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_favorite, container, false);

        //Retrieving the ids
        gallery = (RecyclerView) root.findViewById(R.id.favGallery);
        ImageButton reloadFav = (ImageButton) root.findViewById(R.id.refreshBtn);
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refreshFav);
        alertLayout = (RelativeLayout) root.findViewById(R.id.alertLayout);

        //For saving photos in local memory
        store = new PrefsCache(getContext());

        //Loading the saved photos
        photos = store.load("photosets", new TypeToken<List<EncodedImage>>() {
        }.getType());
        // A null result leaves the gallery with no adapter and shows the alert in its place.
        if (photos != null) {
            //Setting up feeds in recycler view
            adapter = new FavoriteAdapter(getContext(), store.load("photosets", new TypeToken<List<EncodedImage>>() {
            }.getType()));
            adapter.setItemListener(itemListener);
            gallery.setAdapter(adapter);
        } else {
            alertLayout.setVisibility(View.VISIBLE);
        }

        //Swipe To Refresh listener
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reads the store again, so photos saved since an empty start show up too.
                photos = store.load("photosets", new TypeToken<List<EncodedImage>>() {
                }.getType());
                if (photos != null) {

                    adapter = new FavoriteAdapter(getContext(), photos);
                    adapter.setItemListener(itemListener);
                    gallery.setAdapter(adapter);
                    alertLayout.setVisibility(View.INVISIBLE);
                }
                // adapter is still null if no load has ever returned a list, so the notify is
                // guarded.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Stops the refresh spinner whether or not anything was loaded.
                refreshLayout.setRefreshing(false);
            }
        });

        // The fragment itself handles the button press, through onClick above.
        reloadFav.setOnClickListener(this);

        return root;

    }
}
