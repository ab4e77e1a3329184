/*
 * Assigns the fragment's on-demand RecyclerView from its view and clears it again on unbind.
 */
package com.melmeren.hometv.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

public class OnDemandFragment_ViewBinding implements Unbinder {
    private OnDemandFragment target;

    public OnDemandFragment_ViewBinding(OnDemandFragment onDemandFragment, View view) {
        this.target = onDemandFragment;
        // Throws IllegalStateException, with the StringPool text in its message, when the id is
        // missing or the view is not a RecyclerView.
        onDemandFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.movies_list_recycler, StringPool.qlCK(), RecyclerView.class);
    }

    @Override
    public void unbind() {
        OnDemandFragment onDemandFragment = this.target;
        if (onDemandFragment == null) {
            // A repeated unbind throws because target is already null.
            throw new IllegalStateException(StringPool.Kcrsvmay());
        }
        this.target = null;
        onDemandFragment.mRecyclerView = null;
    }
}
