/*
 * Lists on-demand items from ChannelViewModel in a horizontal grid with span count 3 and plays the
 * clicked one. The saved player choice, read once per view, selects one of two in-app player
 * activities or one of two outside apps. When an outside app is missing, a dialog offers to
 * download it. Every route plays a timeshift URL from buildStreamUrl that covers the last 23 hours
 * of the item's stream.
 */
package com.melmeren.hometv.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melmeren.hometv.activities.VodActivity;
import com.melmeren.hometv.activities.VodVlcActivity;
import com.melmeren.hometv.utils.GridLayoutManager;
import com.varlite.hometv.R;

import app.movies.MovieAdapter2;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import channel.ChannelViewModel;

import obfuse3.obfuse.StringPool;

import base.BaseFragment;

import model.ChannelItem;

import app.util.ApiUrls;
import app.util.AppPrefs;
import factory.ViewModelFactory;
import inject.Injector;

public class OnDemandFragment extends BaseFragment implements MovieAdapter2.OnItemClickListener {
    private MovieAdapter2 adapter;
    @BindView(R.id.movies_list_recycler)
    RecyclerView mRecyclerView;
    @Inject
    ViewModelFactory viewModelFactory;
    private ChannelViewModel viewModel;
    /**
     * Player choice from preferences, with a default of 1. Values 0 and 1 open in-app activities,
     * and 2 or any other value opens an outside app.
     */
    private int playerType;

    public OnDemandFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ondemand;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The ViewModel is built from viewModelFactory, which onCreate injects first.
        this.viewModel = ViewModelProviders.of(this, this.viewModelFactory).get(ChannelViewModel.class);
        setupRecyclerView();
        observeVods();
        // Read once per view, so a change made elsewhere takes effect only when the view is
        // created again.
        this.playerType = AppPrefs.prefs.getInt(StringPool.aOUIq(), 1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Injector.inject(this);
    }

    public void setupRecyclerView() {
        adapter = new MovieAdapter2(requireActivity(), this);
        // The grid is horizontal with span count 3, and setHasFixedSize says adapter changes leave
        // the RecyclerView's own size unchanged.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    private void observeVods() {
        viewModel.loadOnDemand();
        // Each emitted list replaces the adapter's items, and the observer stops with the view's
        // lifecycle.
        viewModel.getOnDemandItems().observe(getViewLifecycleOwner(), new Observer<List<ChannelItem>>() {
            @Override
            public void onChanged(List<ChannelItem> vods) {
                adapter.setItems(vods);
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {
        String urlKey = StringPool.bC();
        String titleKey = StringPool.lxcOqkTG();
        String modeKey = StringPool.Kg();
        Intent intent;
        // Cases 0 and 1 break out to fill the extras below, while case 2 and default return inside
        // the switch.
        switch (playerType) {
            case 0:
                intent = new Intent(requireActivity(), VodVlcActivity.class);
                break;
            case 1:
                intent = new Intent(requireActivity(), VodActivity.class);
                break;
            case 2:
                if (isAppInstalled(requireActivity(), StringPool.yzwlFObsw())) {
                    // An installed app gets the stream directly. Otherwise the dialog is shown and
                    // nothing plays.
                    openInMxPlayer(Uri.parse(buildStreamUrl(String.valueOf(adapter.getItem(i).getStreamId()), "m3u8")));
                    return;
                } else {
                    showDownloadDialog(getString(R.string.mx_player), StringPool.yzwlFObsw());
                    return;
                }
            default:
                if (isAppInstalled(requireActivity(), StringPool.pYjTJmNE())) {
                    openInVlc(Uri.parse(buildStreamUrl(String.valueOf(adapter.getItem(i).getStreamId()), "m3u8")));
                    return;
                } else {
                    showDownloadDialog(getString(R.string.vlc_player), StringPool.pYjTJmNE());
                    return;
                }
        }
        // The activity gets the mode onDemand, the item name, its logo under the plain image key,
        // and the timeshift URL.
        intent.putExtra(modeKey, "onDemand");
        intent.putExtra(titleKey, adapter.getItem(i).getName());
        intent.putExtra("image", adapter.getItem(i).getLogoUrl());
        intent.putExtra(urlKey, buildStreamUrl(String.valueOf(adapter.getItem(i).getStreamId()), "m3u8"));
        startActivity(intent);
    }

    private void showDownloadDialog(String appName, String packageName) {
        // download_msg is formatted with the app name.
        String message = getString(R.string.download_msg, appName);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);
        yesButton.setText(getResources().getString(R.string.download));
        cancelButton.setText(getResources().getString(R.string.cancel));
        dialogText.setText(message);
        dialogTitle.setText(getResources().getString(R.string.important));
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same action is first tried with one URI prefix plus the package name. If no
                // activity handles it, the second prefix is used.
                String action = StringPool.PPgiKym();
                try {
                    startActivity(new Intent(action, Uri.parse(StringPool.phXWDM() + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(action, Uri.parse(StringPool.aKG() + packageName)));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only Cancel closes the dialog here.
                dialog.dismiss();
            }
        });
    }

    private boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // stream starting 23 hours back, with a length of 23 hours in minutes
    private String buildStreamUrl(String streamId, String extension) {
        TimeUnit timeUnit = TimeUnit.HOURS;
        // 23 hours is 1380 minutes, sent as the string "1380".
        String duration = String.valueOf(timeUnit.toMinutes(23L));
        // The start is written in the time zone set here, whatever the device's own zone.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone(StringPool.vXyAm()));
        // Moves the start back 82,800,000 ms. For example, at 20:00 in that zone the start becomes
        // 21:00 the day before.
        start.setTimeInMillis(start.getTimeInMillis() - timeUnit.toMillis(23L));
        // The start is formatted with a DateFormat pattern from StringPool, then passed with the
        // id, duration and extension to ApiUrls.timeshiftUrl.
        return ApiUrls.timeshiftUrl(streamId, DateFormat.format(StringPool.KzjZnn(), start).toString(), duration, extension);
    }

    private void openInVlc(Uri uri) {
        Intent intent = new Intent(StringPool.yAGYNm());
        String vlcPackage = StringPool.uF();
        intent.setPackage(vlcPackage);
        // setDataAndTypeAndNormalize lower-cases the URI scheme and MIME type. The package and an
        // explicit component together pin the activity that starts.
        intent.setDataAndTypeAndNormalize(uri, StringPool.FsORm());
        intent.setComponent(new ComponentName(vlcPackage, StringPool.zd()));
        startActivity(intent);
    }

    private void openInMxPlayer(Uri uri) {
        Intent intent = new Intent(StringPool.eigI());
        // Data and MIME type are set without normalising, and the package limits the target app;
        // no explicit component is set.
        intent.setDataAndType(uri, StringPool.uEPIz());
        intent.setPackage(StringPool.XbllH());
        startActivity(intent);
    }
}
