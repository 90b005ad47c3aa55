/*
 * Pages full-screen images from one of two sources chosen by the constructor: remote PhotoEntry
 * items loaded through Picasso, or EncodedImage items decoded to bitmaps. Each constructor sets
 * only one of sparks and photos. getCount and instantiateItem check sparks first to decide which
 * source to use. Each page is a freshly inflated view that is added to the container and removed
 * again in destroyItem.
 */
package com.app.nerdgeeks.materialorigami.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.data.model.EncodedImage;
import com.app.nerdgeeks.materialorigami.data.model.PhotoEntry;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullscreenPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<EncodedImage> photos;
    private ArrayList<PhotoEntry> sparks;
    private Context context;
    private String tag = FullscreenPagerAdapter.class.getSimpleName();

    /**
     * Selects the decoded-bitmap source; sparks stays null.
     */
    public FullscreenPagerAdapter(Activity context, ArrayList<EncodedImage> photos) {

        this.context    = context;
        this.photos     = photos;
        inflater        = LayoutInflater.from(this.context);

    }

    /**
     * Selects the Picasso source; photos stays null.
     */
    public FullscreenPagerAdapter(Context context, ArrayList<PhotoEntry> photos) {

        this.context    = context;
        this.sparks     = photos;
        inflater        = LayoutInflater.from(this.context);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // sparks is null only when the EncodedImage constructor was used, so the other list is
        // counted instead.
        return (sparks != null) ? sparks.size() : photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.viewpage_item, container, false);
        assert view != null;

        ImageView photo = (ImageView) view.findViewById(R.id.full_image);

        if (sparks != null) {

            PhotoEntry entry = sparks.get(position);
            // The full-size image is loaded from the entry's getCaption() value, while
            // SparksAdapter's thumbnails use getUrl(). fit() scales it to the ImageView's size.
            Picasso.with(context)
                    .load(entry.getCaption())
                    .fit()
                    .into(photo);
        } else {
            photo.setImageBitmap(photos.get(position).decodeBitmap());
        }
        // The returned view is the key that isViewFromObject matches and that destroyItem removes.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No page state is restored, matching saveState returning null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
