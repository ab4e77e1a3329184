/*
 * Feeds a RecyclerView with movie rows that show a name and a poster loaded by Glide. Each row
 * reports clicks to the listener given to the constructor, passing the row's adapter position.
 * Before setMovies stores a list, getItemCount returns 0 and getMovie throws NullPointerException.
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
import com.varlite.hometv.R;

import java.util.List;

import model.Movie;

import com.bumptech.glide.request.RequestOptions;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private List<Movie> movies;
    private Context context;
    private OnItemClickListener listener;

    public MovieAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * set movies list
     *
     * @param movies movies
     */
    public void setMovies(List<Movie> movies) {
        // A null list keeps the previous one, but the refresh below still runs.
        if (movies != null) {
            this.movies = movies;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    public Movie getMovie(int position) {
        return movies.get(position);
    }

    @Override public void onBindViewHolder(MovieViewHolder holder, int position) {

        Movie movie = movies.get(position);
        holder.movieTitle.setText(movie.getName());

        String url = movie.getPosterUrl();
        // The poster is loaded at 300 by 250 pixels and cropped from the centre to fill that size;
        // no_image is shown while loading and if the load fails.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .override(300, 250)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image);
        Glide.with(context)
                .load(url)
                .apply(requestOptions).into(holder.movieImageView);
    }

    @Override public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false);
        return new MovieViewHolder(view);
    }

    public interface OnItemClickListener {

        void onMovieItemClick(View view, int position);
    }

    class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.movie_name)
        TextView movieTitle;

        @BindView(R.id.iv_poster)
        ImageView movieImageView;

        public MovieViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // The title's selected state follows row focus, so only the focused row has the
            // selected state.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                  movieTitle.setSelected(hasFocus);
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the item is being
                // removed or a layout is pending, and the listener receives that value unchanged.
                listener.onMovieItemClick(v, getAdapterPosition());
            }
        }
    }
}
