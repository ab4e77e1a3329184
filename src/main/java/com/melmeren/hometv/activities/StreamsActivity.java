/*
 * Shows one content grid in a single container. onCreate reads the type extra and puts the movies
 * fragment in streams_container for "movie", the series fragment for "series", and the on-demand
 * fragment for any other value.
 */
package com.melmeren.hometv.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melmeren.hometv.fragment.MoviesFragment;
import com.melmeren.hometv.fragment.OnDemandFragment;
import com.melmeren.hometv.fragment.SeriesFragment;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

/**
 * Hosts the movies, series or on-demand grid, chosen by the type extra MainActivity puts
 * ("movie", "series" or "onDemand").
 */
public class StreamsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streams);
        String type = getIntent().getStringExtra(StringPool.ugqKQ());
        // Comparing on the literal keeps a missing extra from throwing; a null type falls through
        // to OnDemandFragment.
        Fragment fragment = "movie".equals(type) ? new MoviesFragment()
                : "series".equals(type) ? new SeriesFragment() : new OnDemandFragment();
        // replace removes whatever fragment already sits in streams_container, so only the chosen
        // grid remains there.
        getSupportFragmentManager().beginTransaction().replace(R.id.streams_container, fragment).commit();
    }
}
