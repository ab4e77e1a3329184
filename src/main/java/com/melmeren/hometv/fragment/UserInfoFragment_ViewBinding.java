/*
 * Connects UserInfoFragment's six TextView fields to views in the inflated layout by id, and sets
 * them back to null on unbind. Each lookup fails with an exception if its view is absent or not a
 * TextView. The unbinder keeps a reference to the fragment only until unbind runs.
 */
package com.melmeren.hometv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import butterknife.internal.Utils;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    target.mUserCode = Utils.findRequiredViewAsType(source, R.id.tv_userCode, StringPool.vraAXW(), TextView.class);
    target.mExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expireDate, StringPool.WMf(), TextView.class);
    target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_createDate, StringPool.zHPM(), TextView.class);
    target.mIsTrial = Utils.findRequiredViewAsType(source, R.id.tv_isTrial, StringPool.Uk(), TextView.class);
    target.mMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_macAddress, StringPool.LEBgwhtLr(), TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, StringPool.iGTCm(), TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException(StringPool.LoJTxW());
    this.target = null;

    target.mUserCode = null;
    target.mExpireDate = null;
    target.mCreateDate = null;
    target.mIsTrial = null;
    target.mMacAddress = null;
    target.mVersion = null;
  }
}
