/*
 * Hosts the settings screen: a navigation menu swaps one of three fragments into a shared
 * container, and the user info fragment is shown first.
 */
package com.melmeren.hometv.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.melmeren.hometv.fragment.PlayerFragment;
import com.melmeren.hometv.fragment.UserInfoFragment;
import com.melmeren.hometv.fragment.UserSettingsFragment;
import com.varlite.hometv.R;

import base.BaseActivity;
import helper.ActivityHelper;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.settings_navigation)
    NavigationView settingsNavigation;


    /**
     * Each selection creates a new fragment. An id outside the three cases leaves frag null, so
     * the listener returns false and the item is not shown as selected.
     */
    private boolean selectFragment(MenuItem item) {
        Fragment frag = null;
        switch (item.getItemId()) {
            case R.id.menu_player:
                frag = new PlayerFragment();
                break;
            case R.id.menu_user_settings:
                frag = new UserSettingsFragment();
                break;
            case R.id.menu_user_info:
                frag = new UserInfoFragment();
                break;
        }
        return replaceFragment(frag);
    }

    private boolean replaceFragment(Fragment frag) {
        if (frag != null) {
            // replace removes whatever fragment the container holds, and commit schedules the
            // change instead of running it at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, frag).commit();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActivityHelper.setup(this);
        ButterKnife.bind(this);
        // Runs on every creation, including a re-creation, so the info fragment replaces whatever
        // was restored.
        replaceFragment(new UserInfoFragment());
        settingsNavigation.setNavigationItemSelectedListener(item -> selectFragment(item));
    }
}
