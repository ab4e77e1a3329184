/*
 * Feeds a RecyclerView with Series rows, each showing a title and a poster loaded with Glide, and
 * reports a click on a row to the OnItemClickListener given at construction. The list arrives
 * through setMovies, which redraws every row. Rows are inflated from movie_item, and
 * SeriesViewHolder binds their views through ButterKnife. The holder is an inner class, so its
 * click handler reads the adapter's listener directly.
 */
package com.melmeren.hometv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.varlite.hometv.R;

import java.util.List;

import model.Series;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    private List<Series> movies;
    private Context context;

    private OnItemClickListener listener;

    /**
     * Keeps the caller's list object itself and redraws all rows with no item-level diff, so a
     * changed list needs another setMovies call.
     */
    public void setMovies(List<Series> items) {
        this.movies = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before the first setMovies, or after setMovies(null), RecyclerView sees an empty list.
        if (movies == null) return 0;
        return movies.size();
    }

    public Series getItem(int position) {
        return movies.get(position);
    }

    public SeriesAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        final Series item = movies.get(position);
        holder.movieTitle.setText(item.getTitle());
        holder.movieTitle.setVisibility(View.VISIBLE);
        String imageUrl = item.getCover();
        // Every poster is center-cropped into 300x250 pixels, and no_image shows while loading and
        // after a failed load.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(300, 250)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image);
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .into(holder.movieImageView);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_item, parent, false);
        return new SeriesViewHolder(itemView);
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.movie_name)
        TextView movieTitle;
        @BindView(R.id.iv_poster)
        ImageView movieImageView;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Selected mirrors focus, and a TextView set to marquee ellipsizing scrolls only while
            // it is selected.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        movieTitle.setSelected(true);
                    } else {
                        movieTitle.setSelected(false);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and it is passed on as is.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
