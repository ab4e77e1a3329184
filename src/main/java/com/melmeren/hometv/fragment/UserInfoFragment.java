/*
 * Inflates the account info layout, binds its views with ButterKnife and fills them each time the
 * view is created. Most values come straight from AppPrefs; the version label comes from a pooled
 * constant and the user code from a fixed text.
 */
package com.melmeren.hometv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppPrefs;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

public class UserInfoFragment extends Fragment {

    @BindView(R.id.tv_userCode)
    TextView mUserCode;
    @BindView(R.id.tv_expireDate)
    TextView mExpireDate;
    @BindView(R.id.tv_createDate)
    TextView mCreateDate;
    @BindView(R.id.tv_isTrial)
    TextView mIsTrial;
    @BindView(R.id.tv_macAddress)
    TextView mMacAddress;
    @BindView(R.id.tv_version)
    TextView mVersion;

    /**
     * Must run only after ButterKnife.bind, because it writes to the bound TextViews.
     */
    public void populateInfo() {
        // The stored value is read, but the user code shows a fixed label
        AppPrefs.getString(StringPool.VU());
        mUserCode.setText("Home tv");
        mExpireDate.setText(AppPrefs.getString(StringPool.tSGv()));
        mCreateDate.setText(AppPrefs.getString(StringPool.hSa()));
        mIsTrial.setText(AppPrefs.getString(StringPool.CPVeXgUuq()));
        // The version comes from a constant rather than from stored preferences.
        mVersion.setText(StringPool.QHx());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        populateInfo();
        return view;
    }
}
