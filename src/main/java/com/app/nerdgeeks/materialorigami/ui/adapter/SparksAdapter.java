/*
 * Fills grid cells with thumbnails of PhotoEntry items that Picasso loads from each entry's URL,
 * and passes taps, with the tapped position, to the listener the fragment sets. The list is kept
 * by reference and nothing here changes it. The click handler reads the itemListener field when a
 * tap happens, so setItemListener must be called before the user taps a thumbnail.
 */
package com.app.nerdgeeks.materialorigami.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.nerdgeeks.materialorigami.R;
import com.app.nerdgeeks.materialorigami.data.model.PhotoEntry;
import com.app.nerdgeeks.materialorigami.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SparksAdapter extends RecyclerView.Adapter{

    private Context context;
    private OnItemClickListener itemListener;
    private List<PhotoEntry> sparks;


    /**
     * ViewHolder class for adapter
     */

    class SparkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView thumbnail;
        private OnItemClickListener itemListener;

        /**
         * Keeps the listener that was set when the holder was created; a later setItemListener
         * does not reach holders that already exist.
         */
        SparkViewHolder(View itemView, OnItemClickListener itemListener) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(R.id.sparks_thumbnails);
            this.itemListener = itemListener;

        }

        @Override
        public void onClick(View v) {
            this.itemListener.onItemClick(v, getAdapterPosition());
        }

    }

    //Constructor of Adapter
    public SparksAdapter(Context context, List<PhotoEntry> photos) {
        this.context    =   context;
        this.sparks     =   photos;
    }

    /**
     * Creating used in onCreateViewHolder method of RecyclerView adapter
     */
    public SparkViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sparks, parent, false);
        return new SparkViewHolder(view, itemListener);
    }

    /**
     * Binding used in onBindViewHolder method of RecyclerView adapter
     */
    public void bindHolder(final SparkViewHolder holder, final int position) {

        // Each bind loads the entry's getUrl() image into the holder's thumbnail with Picasso.
        Picasso.with(context)
                .load(sparks.get(position).getUrl())
                .into(holder.thumbnail);

        // A new click listener is set on every bind, replacing the one from the item this recycled
        // holder showed before.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is what HomeFragment sends on as the "pos" extra.
                itemListener.onItemClick(v, holder.getAdapterPosition());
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
        // Counts the caller's list as it stands now, since it is held by reference; a null list
        // throws here.
        return sparks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SparkViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
