/*
 * Binds a LiveActivityVlc to the views of its player layout and routes list and button events back
 * to it. The constructor fetches each required view by resource id and assigns it to an activity
 * field. A missing id or a view of the wrong type makes the call throw. The channel list, the
 * package list and the search button also get listeners, and this object remembers them. unbind
 * reverses the work once: it releases the activity, nulls every field the constructor set and
 * detaches each listener it attached.
 */
package com.melmeren.hometv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import org.videolan.libvlc.util.VLCVideoLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveActivityVlc_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    private LiveActivityVlc target;

    /**
     * These three hold the views that carry listeners. unbind can then detach the listeners after
     * the activity's fields are cleared. searchButtonView has no activity field at all.
     */
    private View channelsView;
    private View packagesView;
    private View searchButtonView;

    public LiveActivityVlc_ViewBinding(final LiveActivityVlc activity, View source) {
        this.target = activity;

        View view;
        // The view is found as a plain View and cast in a second step, so one reference serves
        // both the ListView field and the listener setup.
        view = Utils.findRequiredView(source, R.id.rv_channels, StringPool.uX());
        activity.channelsRV = Utils.castView(view, R.id.rv_channels, StringPool.PuiivS(), ListView.class);
        channelsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the list and the clicked position reach the activity; the row view and id
                // are ignored.
                activity.onChannelItemClick(p0, p2);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Returning the activity's result tells the framework whether the long press was
                // consumed.
                return activity.onLongChannelItemClick(p0, p2);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call; it is used for views
        // that get no listener.
        activity.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, StringPool.lrFy(), VLCVideoLayout.class);
        // mRootView is taken as a plain View with no cast, so any view type with this id is
        // accepted.
        activity.mRootView = Utils.findRequiredView(source, R.id.player_root, StringPool.XrsWx());
        activity.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, StringPool.tk(), ConstraintLayout.class);
        activity.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, StringPool.WefaIt(), ConstraintLayout.class);
        activity.mChannelNumber = Utils.findRequiredViewAsType(source, R.id.channelNumber, StringPool.YVJxsCtM(), TextView.class);
        activity.mChannelName = Utils.findRequiredViewAsType(source, R.id.channelName, StringPool.xUFR(), TextView.class);
        activity.mChannelGroup = Utils.findRequiredViewAsType(source, R.id.channelGroup, StringPool.JuxUKUu(), TextView.class);
        activity.mChannelImage = Utils.findRequiredViewAsType(source, R.id.iv_channel_image, StringPool.XHCmKdk(), ImageView.class);
        activity.channelDetailsLayout = Utils.findRequiredViewAsType(source, R.id.channel_details_layout, StringPool.K(), ConstraintLayout.class);
        activity.search_key = Utils.findRequiredViewAsType(source, R.id.input_key, StringPool.YLP(), TextView.class);
        activity.epgStart = Utils.findRequiredViewAsType(source, R.id.epg_start, StringPool.pL(), TextView.class);
        activity.epgEnd = Utils.findRequiredViewAsType(source, R.id.epg_end, StringPool.sujVdwy(), TextView.class);
        activity.epgTitle = Utils.findRequiredViewAsType(source, R.id.egp_title, StringPool.GZkdqwxdS(), TextView.class);
        activity.epgDescription = Utils.findRequiredViewAsType(source, R.id.egp_description, StringPool.E(), TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_packages, StringPool.QF());
        activity.packagesRV = Utils.castView(view, R.id.rv_packages, StringPool.UcVRozpcb(), ListView.class);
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
                // A long press on the package list is handled by onLongCategoryItemClick.
                return activity.onLongCategoryItemClick(p0, p2);
            }
        });
        activity.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading, StringPool.RhnyePMvb(), ProgressBar.class);
        activity.searchView = Utils.findRequiredViewAsType(source, R.id.channel_search_view, StringPool.kWYqYTwT(), SearchView.class);
        // selectTracksButton is bound here without any click listener; in LiveActivity the same id
        // is wired to setSelectTracksButtonClick.
        activity.selectTracksButton = Utils.findRequiredViewAsType(source, R.id.track_selector, StringPool.Wu(), Button.class);
        view = Utils.findRequiredView(source, R.id.btn_search, StringPool.Uv());
        searchButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
        // triggers onSearchButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on.
                activity.onSearchButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        LiveActivityVlc target = this.target;
        // Calling unbind twice throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException(StringPool.LLtU());
        this.target = null;

        // Every activity field the constructor assigned goes back to null, so the activity keeps
        // no view references; a field added to the constructor needs a matching line here.
        target.channelsRV = null;
        target.mVideoLayout = null;
        target.mRootView = null;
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
        target.loadingProgress = null;
        target.searchView = null;
        target.selectTracksButton = null;

        ((AdapterView<?>) channelsView).setOnItemClickListener(null);
        ((AdapterView<?>) channelsView).setOnItemLongClickListener(null);
        channelsView = null;
        ((AdapterView<?>) packagesView).setOnItemClickListener(null);
        ((AdapterView<?>) packagesView).setOnItemLongClickListener(null);
        packagesView = null;
        // The search button has no activity field, so this reference is the only route to removing
        // its listener.
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;

    }
}
