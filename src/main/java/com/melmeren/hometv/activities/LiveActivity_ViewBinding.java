/*
 * Binds a LiveActivity to the views of its ExoPlayer-based layout and routes list and button
 * events back to it. The constructor looks up each required view by resource id and stores it in
 * an activity field. If an id is missing or a view has the wrong type, the lookup throws. Five
 * views get listeners and are kept in this object: the channel and package lists, plus the track
 * selector, search and aspect ratio buttons. unbind must follow construction once. It nulls the
 * activity fields, then detaches each listener through the kept references.
 */
package com.melmeren.hometv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding is already released.
     */
    private LiveActivity target;

    /**
     * Each of these five views has a listener attached below. Holding them here lets unbind remove
     * the listeners after the activity's fields are gone.
     */
    private View channelsView;
    private View packagesView;
    private View trackSelectorView;
    private View searchButtonView;
    private View aspectRatioView;

    public LiveActivity_ViewBinding(final LiveActivity activity, View source) {
        this.target = activity;

        View view;
        // Looked up as a plain View and cast afterwards, so one reference feeds both the ListView
        // field and the listener code.
        view = Utils.findRequiredView(source, R.id.rv_channels, StringPool.Gr());
        activity.channelsRV = Utils.castView(view, R.id.rv_channels, StringPool.WipBZY(), ListView.class);
        channelsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // The handler receives only the list and the position, not the row view or id.
                activity.onChannelItemClick(p0, p2);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // The activity's result goes back to the framework as whether the long press was
                // consumed.
                return activity.onLongChannelItemClick(p0, p2);
            }
        });
        // playerView holds the ExoPlayer PlayerView found at player_view, looked up and cast in
        // one call.
        activity.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, StringPool.IWPt(), PlayerView.class);
        activity.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, StringPool.HQxuAs(), ConstraintLayout.class);
        activity.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, StringPool.wkG(), ConstraintLayout.class);
        activity.mChannelNumber = Utils.findRequiredViewAsType(source, R.id.channelNumber, StringPool.Ty(), TextView.class);
        activity.mChannelName = Utils.findRequiredViewAsType(source, R.id.channelName, StringPool.PquFQT(), TextView.class);
        activity.mChannelGroup = Utils.findRequiredViewAsType(source, R.id.channelGroup, StringPool.snARvWe(), TextView.class);
        activity.mChannelImage = Utils.findRequiredViewAsType(source, R.id.iv_channel_image, StringPool.S(), ImageView.class);
        activity.channelDetailsLayout = Utils.findRequiredViewAsType(source, R.id.channel_details_layout, StringPool.pjBkJsG(), ConstraintLayout.class);
        activity.search_key = Utils.findRequiredViewAsType(source, R.id.input_key, StringPool.t(), TextView.class);
        activity.epgStart = Utils.findRequiredViewAsType(source, R.id.epg_start, StringPool.vWSHcdOI(), TextView.class);
        activity.epgEnd = Utils.findRequiredViewAsType(source, R.id.epg_end, StringPool.fpswi(), TextView.class);
        activity.epgTitle = Utils.findRequiredViewAsType(source, R.id.egp_title, StringPool.bBKxuew(), TextView.class);
        activity.epgDescription = Utils.findRequiredViewAsType(source, R.id.egp_description, StringPool.PaAWuvAt(), TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_packages, StringPool.ZfPwUE());
        activity.packagesRV = Utils.castView(view, R.id.rv_packages, StringPool.ACF(), ListView.class);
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
                // A long press on the package list is sent to onLongCategoryItemClick.
                return activity.onLongCategoryItemClick(p0, p2);
            }
        });
        activity.searchView = Utils.findRequiredViewAsType(source, R.id.channel_search_view, StringPool.FdttYu(), SearchView.class);
        // track_selector is both stored as selectTracksButton and kept as trackSelectorView,
        // because unbind nulls the field before it detaches the listener.
        view = Utils.findRequiredView(source, R.id.track_selector, StringPool.hfmI());
        activity.selectTracksButton = Utils.castView(view, R.id.track_selector, StringPool.qbY(), Button.class);
        trackSelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This is the only handler here that receives the clicked view.
                activity.setSelectTracksButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, StringPool.GY());
        searchButtonView = view;
        // The debouncing listener drops quick repeat clicks, so each tap burst runs
        // onSearchButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onSearchButtonClick();
            }
        });
        // aspect_ratio has no activity field; only this binding references the view.
        view = Utils.findRequiredView(source, R.id.aspect_ratio, StringPool.XbyJTLHVZ());
        aspectRatioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each debounced click calls setVideoAspectSize with no arguments.
                activity.setVideoAspectSize();
            }
        });
    }

    @Override
    public void unbind() {
        LiveActivity target = this.target;
        // A second unbind throws, since the first one left target null.
        if (target == null) throw new IllegalStateException(StringPool.miUAbD());
        this.target = null;

        // Each field the constructor assigned is nulled so the activity stops holding views; new
        // bindings need a matching line here.
        target.channelsRV = null;
        target.playerView = null;
        target.menuLayout = null;
        target.toolsLayout = null;
        target.mChannelNumber = null;
        target.mChannelName = null;
        target.mChannelGroup = null;
        target.mChannelImage = null;
        target.channelDetailsLayout = null;
        target.search_key = null;
        target.epgStart = null;
        target.epgEnd = null;
        target.epgTitle = null;
        target.epgDescription = null;
        target.packagesRV = null;
        target.searchView = null;
        target.selectTracksButton = null;

        ((AdapterView<?>) channelsView).setOnItemClickListener(null);
        ((AdapterView<?>) channelsView).setOnItemLongClickListener(null);
        channelsView = null;
        ((AdapterView<?>) packagesView).setOnItemClickListener(null);
        ((AdapterView<?>) packagesView).setOnItemLongClickListener(null);
        packagesView = null;
        // The button listeners come off through this object's own references, which the
        // constructor always sets.
        trackSelectorView.setOnClickListener(null);
        trackSelectorView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        // The aspect ratio button is reachable only through aspectRatioView, so this is the one
        // place its listener is removed.
        aspectRatioView.setOnClickListener(null);
        aspectRatioView = null;

    }
}
