/*
 * Binds SettingsActivity's single navigation view on construction and clears it on unbind; a
 * second unbind throws because target is already null.
 */
package com.melmeren.hometv.activities;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a NavigationView; the third argument
    // only labels that error.
    target.settingsNavigation = Utils.findRequiredViewAsType(source, R.id.settings_navigation, StringPool.ufhSshfao(), NavigationView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringPool.khIddHqC());
    this.target = null;

    target.settingsNavigation = null;
  }
}
