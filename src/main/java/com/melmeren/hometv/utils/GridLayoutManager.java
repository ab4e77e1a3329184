package com.melmeren.hometv.utils;

import android.content.Context;

/**
 * The grid layout manager of the movie, series and on-demand grids.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    /**
     * Adds nothing. The superclass is named in full because this class has the same simple name.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
