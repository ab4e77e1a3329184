/*
 * Attaches a SeriesAdapter.SeriesViewHolder to its title TextView and poster ImageView inside the
 * row view, and detaches them again. unbind can be called only once per binding.
 */
package com.melmeren.hometv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

public class SeriesAdapter$SeriesViewHolder_ViewBinding implements Unbinder {
    private SeriesAdapter.SeriesViewHolder target;

    public SeriesAdapter$SeriesViewHolder_ViewBinding(SeriesAdapter.SeriesViewHolder seriesViewHolder, View view) {
        this.target = seriesViewHolder;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type, and the StringPool text goes into that message.
        seriesViewHolder.movieTitle = Utils.findRequiredViewAsType(view, R.id.movie_name, StringPool.onn(), TextView.class);
        seriesViewHolder.movieImageView = Utils.findRequiredViewAsType(view, R.id.iv_poster, StringPool.ijoYscYE(), ImageView.class);
    }

    @Override
    public void unbind() {
        SeriesAdapter.SeriesViewHolder seriesViewHolder = this.target;
        if (seriesViewHolder == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException(StringPool.YdGyIBs());
        }
        this.target = null;
        seriesViewHolder.movieTitle = null;
        seriesViewHolder.movieImageView = null;
    }
}
