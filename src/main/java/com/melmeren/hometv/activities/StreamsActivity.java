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
        // A recreated activity keeps the fragment the manager restored.
        if (savedInstanceState == null) {
            Fragment fragment = fragmentFor(getIntent().getStringExtra(StringPool.ugqKQ()));
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.streams_container, fragment).commit();
            }
        }
    }

    /**
     * An unknown or missing type gives null, and the container stays empty.
     */
    private static Fragment fragmentFor(String type) {
        if ("movie".equals(type)) {
            return new MoviesFragment();
        } else if ("series".equals(type)) {
            return new SeriesFragment();
        } else if ("onDemand".equals(type)) {
            return new OnDemandFragment();
        }
        return null;
    }
}
