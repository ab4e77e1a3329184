/*
 * Finds the fragment's three bound views by id and assigns them to its fields, then clears them
 * again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, and
 * the pooled string is the description it uses in that error.
 */
package com.melmeren.hometv.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class SeriesFragment_ViewBinding implements Unbinder {
  private SeriesFragment target;

  public SeriesFragment_ViewBinding(SeriesFragment target, View source) {
    this.target = target;

    target.mSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_movies, StringPool.GQpqkVOR(), RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pac_content, StringPool.DPnXxYRh(), RadioGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, StringPool.wItP(), SearchView.class);
  }

  @Override
  public void unbind() {
    SeriesFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException(StringPool.dEKB());
    this.target = null;

    target.mSeriesRV = null;
    target.radioGroup = null;
    target.searchView = null;
  }
}
