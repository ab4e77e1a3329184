/*
 * Looks up the movies RecyclerView, the category RadioGroup and the SearchView in the fragment's
 * view and stores them in its fields. unbind clears them so the fragment no longer holds those
 * views.
 */
package com.melmeren.hometv.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

public class MoviesFragment_ViewBinding implements Unbinder {
    private MoviesFragment target;

    public MoviesFragment_ViewBinding(MoviesFragment moviesFragment, View view) {
        this.target = moviesFragment;
        // Each lookup throws IllegalStateException when its id is absent or of another type, with
        // the StringPool text in the message.
        moviesFragment.mMoviesRV = Utils.findRequiredViewAsType(view, R.id.rv_movies, StringPool.XWgQEg(), RecyclerView.class);
        moviesFragment.radioGroup = Utils.findRequiredViewAsType(view, R.id.pac_content, StringPool.lbPhiB(), RadioGroup.class);
        moviesFragment.searchView = Utils.findRequiredViewAsType(view, R.id.search_view, StringPool.FFyx(), SearchView.class);
    }

    @Override
    public void unbind() {
        MoviesFragment moviesFragment = this.target;
        if (moviesFragment == null) {
            // Only one unbind is allowed per binding; a second one finds target null.
            throw new IllegalStateException(StringPool.DOCY());
        }
        this.target = null;
        moviesFragment.mMoviesRV = null;
        moviesFragment.radioGroup = null;
        moviesFragment.searchView = null;
    }
}
