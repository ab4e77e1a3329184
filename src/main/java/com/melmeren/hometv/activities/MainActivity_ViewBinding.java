/*
 * Connects MainActivity to its inflated layout. The constructor finds each required view by id,
 * stores it in the activity's package-visible fields, and wires five clickable containers to the
 * activity's click handlers through DebouncingOnClickListener. It keeps its own references to
 * those five views so that unbind can detach their listeners. unbind then clears both the
 * activity's fields and these references, and it may run only once.
 */
package com.melmeren.hometv.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View viewOndemand;
    private View viewLive;
    private View viewMovies;
    private View viewSeries;
    private View viewSettings;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // pool string is the description used in that error.
        target.mLatestMoviesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_movies, StringPool.SGQnTTq(), RecyclerView.class);
        target.mLatestSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_latest_series, StringPool.qJG(), RecyclerView.class);
        target.messagesTxtView = Utils.findRequiredViewAsType(source, R.id.messages_txt_view, StringPool.nDbqwyTtQ(), TextView.class);
        target.messageLinearLayout = Utils.findRequiredViewAsType(source, R.id.messages_layout, StringPool.FTnOg(), LinearLayout.class);
        target.mMovieBackground = Utils.findRequiredViewAsType(source, R.id.background_image, StringPool.yF(), ImageView.class);
        target.accountValid = Utils.findRequiredViewAsType(source, R.id.account_valid, StringPool.yhUiOhP(), TextView.class);
        // lil_ondemand is looked up once and used twice: it is cast into onDemandLinearLayout and
        // also given the on-demand click listener.
        view = Utils.findRequiredView(source, R.id.lil_ondemand, StringPool.W());
        target.onDemandLinearLayout = Utils.castView(view, R.id.lil_ondemand, StringPool.UKrG(), LinearLayout.class);
        // The view is kept so unbind can remove its listener; each clickable view below follows
        // the same pattern.
        viewOndemand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final and captured by every listener, so each tap calls straight into
                // the activity's package-private handler.
                target.lilOndemandHasClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_live, StringPool.uWCsUxRw());
        viewLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lilLiveHasClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_movies, StringPool.jIjghjd());
        viewMovies = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lilMoviesHasClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_series, StringPool.MYzO());
        viewSeries = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lilSeriesHasClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.lil_settings, StringPool.sQiOf());
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lilSettingsHasClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException(StringPool.ZxWLxU());
        this.target = null;

        // Every bound field is nulled, so the activity no longer holds views; code that touches
        // them afterwards gets null.
        target.mLatestMoviesRV = null;
        target.mLatestSeriesRV = null;
        target.messagesTxtView = null;
        target.messageLinearLayout = null;
        target.mMovieBackground = null;
        target.accountValid = null;
        target.onDemandLinearLayout = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // back into the activity.
        viewOndemand.setOnClickListener(null);
        viewOndemand = null;
        viewLive.setOnClickListener(null);
        viewLive = null;
        viewMovies.setOnClickListener(null);
        viewMovies = null;
        viewSeries.setOnClickListener(null);
        viewSeries = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
    }
}
