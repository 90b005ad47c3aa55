/*
 * Binds a list of EncodedImage items to thumbnail cells by decoding each one to a Bitmap, passes
 * taps to the listener set by the fragment, and deletes an item on long press after a confirmation
 * dialog. A delete removes the item from the list given to the constructor, writes the whole
 * remaining list to this adapter's own PrefsCache under "photosets", and redraws every cell. The
 * tap handler reads the itemListener field when a tap happens, so setItemListener has to be called
 * before the user can tap.
 */
package com.app.nerdgeeks.materialorigami.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.data.model.EncodedImage;
import com.app.nerdgeeks.materialorigami.cache.PrefsCache;
import com.app.nerdgeeks.materialorigami.utils.OnItemClickListener;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter{

    private Context context;
    private OnItemClickListener itemListener;
    /**
     * Used only to save the list again after a delete.
     */
    private PrefsCache store;
    /**
     * Kept as passed to the constructor; deletes change this list in place.
     */
    private ArrayList<EncodedImage> photos;

    /**
     * ViewHolder class for adapter
     */

    class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView thumbnail;
        private OnItemClickListener itemListener;

        FavoriteViewHolder(View itemView, OnItemClickListener itemListener) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(R.id.fav_thumbnails);
            this.itemListener = itemListener;

        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, which can differ from the position it
            // was bound with.
            this.itemListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {

            // Returning true consumes the long press.
            return true;
        }


    }

    //Constructor of Adapter
    public FavoriteAdapter(Context context, ArrayList<EncodedImage> photos) {
        this.context    =   context;
        this.photos     =   photos;
        store           =   new PrefsCache(context);
    }

    /**
     * Creating used in onCreateViewHolder method of RecyclerView adapter
     */
    public FavoriteViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fav, parent, false);
        return new FavoriteViewHolder(view, itemListener);
    }

    /**
     * Binding used in onBindViewHolder method of RecyclerView adapter
     */
    public void bindHolder(final FavoriteViewHolder holder, final int position) {
        // The bitmap is decoded again on every bind; nothing is cached here.
        final Bitmap image = photos.get(position).decodeBitmap();
        holder.thumbnail.setImageBitmap(image);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's live position rather than the bound one, so after a delete a
                // tap still points at the item now shown.
                itemListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new MaterialDialog.Builder(context)
                        .title("Are you sure want to delete?")
                        .icon(context.getResources().getDrawable(R.drawable.ic_delete))
                        .positiveText("DELETE")
                        .negativeText("BACK")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }

                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                // Removes the item at the holder's current index at the moment
                                // DELETE is pressed.
                                photos.remove(holder.getAdapterPosition());
                                // Overwrites the stored list with what remains, so the delete is
                                // still there the next time the store is read.
                                store.save("photosets", photos);
                                // A full refresh rebinds every cell, which shifts the positions
                                // after the removed item down by one.
                                notifyDataSetChanged();

                            }
                        })
                        .show();

                return true;
            }
        });
    }

    /**
     * Setter method for OnItemClickListener from Fragment.
     */
    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list.
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FavoriteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
