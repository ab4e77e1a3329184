/*
 * Connects an ExternalActivity to views found under a root view and sends list events back to it.
 * The constructor looks up each required view by resource id and stores it in an activity field.
 * It attaches item click and long-click listeners to the channel and package lists, and keeps its
 * own references to those two lists. unbind undoes all of this once: it releases the activity,
 * nulls the fields it set, detaches the listeners and drops its own references.
 */
package com.melmeren.hometv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class ExternalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already released.
     */
    private ExternalActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still reach both lists after it has
     * nulled channelsRV and packagesRV.
     */
    private View channelsView;
    private View packagesView;

    public ExternalActivity_ViewBinding(final ExternalActivity activity, View source) {
        this.target = activity;

        View view;
        // findRequiredView throws when the id is absent under source, so a layout without this
        // list stops binding here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.rv_channels, StringPool.SOKS());
        activity.channelsRV = Utils.castView(view, R.id.rv_channels, StringPool.DBSrYoLRK(), ListView.class);
        channelsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the parent list and the position are forwarded; the row view and row id are
                // dropped.
                activity.onChannelItemClick(p0, p2);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // The activity's boolean is handed back to the framework, where true means the
                // long press was consumed.
                return activity.onLongChannelItemClick(p0, p2);
            }
        });
        activity.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, StringPool.CBVseLouZ(), ConstraintLayout.class);
        activity.mainRoot = Utils.findRequiredViewAsType(source, R.id.mainroot, StringPool.tmKXK(), ConstraintLayout.class);
        activity.search_key = Utils.findRequiredViewAsType(source, R.id.input_key, StringPool.NRITONC(), TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_packages, StringPool.Epez());
        activity.packagesRV = Utils.castView(view, R.id.rv_packages, StringPool.UuxP(), ListView.class);
        packagesView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                activity.onPackageItemClick(p0, p2);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // A long press on the package list goes to onLongCategoryItemClick.
                return activity.onLongCategoryItemClick(p0, p2);
            }
        });
    }

    @Override
    public void unbind() {
        ExternalActivity target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException(StringPool.raKYgiMU());
        this.target = null;

        // Clearing these fields first is harmless, because the listeners below are removed through
        // channelsView and packagesView, not through the activity.
        target.channelsRV = null;
        target.menuLayout = null;
        target.mainRoot = null;
        target.search_key = null;
        target.packagesRV = null;

        ((AdapterView<?>) channelsView).setOnItemClickListener(null);
        ((AdapterView<?>) channelsView).setOnItemLongClickListener(null);
        channelsView = null;
        ((AdapterView<?>) packagesView).setOnItemClickListener(null);
        ((AdapterView<?>) packagesView).setOnItemLongClickListener(null);
        packagesView = null;

    }
}
