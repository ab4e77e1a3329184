/*
 * Hands the four player spinners from the fragment's view to its fields and clears all four on
 * unbind, so the fragment stops referring to the old view.
 */
package com.melmeren.hometv.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

public class PlayerFragment_ViewBinding implements Unbinder {
    private PlayerFragment target;

    public PlayerFragment_ViewBinding(PlayerFragment playerFragment, View view) {
        this.target = playerFragment;
        // Each lookup throws IllegalStateException if its id is missing or the view is not a
        // Spinner, and the StringPool string is part of that message.
        playerFragment.mLiveSpinner = Utils.findRequiredViewAsType(view, R.id.spinner_live, StringPool.RxSyr(), Spinner.class);
        playerFragment.mMoviesSpinner = Utils.findRequiredViewAsType(view, R.id.spinner_movies, StringPool.supxoC(), Spinner.class);
        playerFragment.mSeriesSpinner = Utils.findRequiredViewAsType(view, R.id.spinner_series, StringPool.dDlj(), Spinner.class);
        playerFragment.mOnDemandSpinner = Utils.findRequiredViewAsType(view, R.id.spinner_ondemand, StringPool.nJaFAzARU(), Spinner.class);
    }

    @Override
    public void unbind() {
        PlayerFragment playerFragment = this.target;
        if (playerFragment == null) {
            // The binding is single-use: after the first unbind target is null, so this throws.
            throw new IllegalStateException(StringPool.qNEm());
        }
        this.target = null;
        playerFragment.mLiveSpinner = null;
        playerFragment.mMoviesSpinner = null;
        playerFragment.mSeriesSpinner = null;
        playerFragment.mOnDemandSpinner = null;
    }
}
