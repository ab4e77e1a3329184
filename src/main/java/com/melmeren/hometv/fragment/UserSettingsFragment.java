/*
 * A settings screen with four features: changing a local password kept in AppPrefs, toggling a
 * run-on-start flag, checking for an app update through a Volley POST and downloading the APK, and
 * resetting the app after an optional password prompt. ButterKnife binds the views and @OnClick
 * handlers in onCreateView. Each feature then runs on its own from its button, sharing only the
 * preferences store and the loading spinner.
 */
package com.melmeren.hometv.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmeren.hometv.activities.SplashScreen;
import com.melmeren.hometv.database.AppDatabase;
import com.varlite.hometv.R;

import app.util.ApkDownloader;
import app.util.AppPrefs;
import util.VolleyQueue;

import java.util.HashMap;
import java.util.Map;

import obfuse3.obfuse.StringPool;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

public class UserSettingsFragment extends Fragment {

    @BindView(R.id.et_old_password)
    EditText mOldPassword;

    @BindView(R.id.et_password)
    EditText mPassword;

    @BindView(R.id.et_password_confirm)
    EditText mConfirmPassword;

    @BindView(R.id.btn_save_password)
    Button mSaveButton;

    @BindView(R.id.cb_run_on_start)
    CheckBox mRunOnStartCheckBox;

    @BindView(R.id.pw_loading)
    ProgressBar mLoading;

    /**
     * Clicks on the password fields open the soft keyboard explicitly.
     */
    @OnClick(R.id.et_password)
    public void onNewPasswordClicked(View view) {
        showKeyboard(view);
    }

    @OnClick(R.id.et_old_password)
    public void onOldPasswordClicked(View view) {
        showKeyboard(view);
    }

    @OnClick(R.id.et_password_confirm)
    public void onConfirmPasswordClicked(View view) {
        showKeyboard(view);
    }

    @OnClick(R.id.btn_check_update)
    public void checkUpdate() {
        RequestQueue requestQueue = VolleyQueue.getInstance(requireActivity());

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An answer that arrives after the page is closed is dropped.
                if (response != null && isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString returns an empty string for a missing key, so equals cannot
                        // hit null. A reply without a status falls through to the toast branch.
                        String status = jsonObject.optString(StringPool.qEr());
                        if (status.equals(StringPool.WgFvsTH())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
                            Button yesButton = dialogView.findViewById(R.id.yes_button);
                            Button cancelButton = dialogView.findViewById(R.id.cancel_button);
                            TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
                            TextView dialogText = dialogView.findViewById(R.id.dialog_text);
                            yesButton.setText(getResources().getString(R.string.update));
                            dialogText.setText(getResources().getString(R.string.update_message));
                            dialogTitle.setText(getResources().getString(R.string.update_message_title));
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();
                            // The window exists only after create(). Its transparent background
                            // lets the layout's own background show.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // The download URL is read from the same reply, only when the
                                    // user confirms.
                                    downloadUpdate(jsonObject.optString(StringPool.rxLbXdD()));
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                        else {
                            Toast.makeText(getContext(), jsonObject.optString(StringPool.UiOdSy()),Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e) {
                        // A body that is not valid JSON is only printed; the user sees nothing.
                        e.printStackTrace();
                    }
                }
            }
        };

        // Network errors are dropped without any message.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringPool.XHQY(),responseListener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(StringPool.CChHzW(), "hometv");
                params.put(StringPool.KwpoTn(), "7.3");
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    @OnClick(R.id.btn_reset)
    public void onResetAppClicked() {
        // With no value stored under this key, the reset dialog opens directly; otherwise a
        // password is asked for first.
        String password =
                AppPrefs.prefs.getString(StringPool.kQzKLh(), "");
        if (password.isEmpty()) {
            showResetDialog();
        }
        else {
            showPasswordDialog();
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, so posted
     * tasks run there.
     */
    private Handler handler = new Handler();

    /**
     * Shows the spinner and starts the download, then hides the spinner after a fixed 10 seconds,
     * however far the download has got.
     */
    private void downloadUpdate(String url) {
        showLoading();
        ApkDownloader apkDownloader = new ApkDownloader(requireActivity());
        apkDownloader.downloadApk(url);
        handler.postDelayed(() -> hideLoading(),10000);
    }

    @OnClick(R.id.btn_save_password)
    public void savePassword() {
        String newPassword = mPassword.getText().toString();
        String confirmPassword = mConfirmPassword.getText().toString();
        String oldPassword = mOldPassword.getText().toString();

        // Defaults to an empty string, so before any password is saved the old-password field must
        // be left empty.
        String currentPassword = AppPrefs.prefs.getString(StringPool.Xl(), "");

        // The checks run in order and the first one that fails shows its toast. For example, with
        // nothing stored, old "" and new/confirm "1234" fail the length check, while "12345" twice
        // is saved.
        if (!currentPassword.equals(oldPassword)) {
            showToast(getString(R.string.wrong_old_password));
            return;
        }

        if (newPassword.isEmpty() || confirmPassword.isEmpty()) {
            showToast(getString(R.string.pass_not_empty));
            return;
        }

        if (newPassword.length() < 5 || confirmPassword.length() < 5) {
            showToast(getString(R.string.pass_only_5_digits));
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            showToast(getString(R.string.pass_must_be_same));
            return;
        }

        showToast(getString(R.string.password_saved));
        // All three fields are reset to the same pooled value before the new password is stored
        // under the key read above.
        mOldPassword.setText(StringPool.dyHTTjWiR());
        mPassword.setText(StringPool.dyHTTjWiR());
        mConfirmPassword.setText(StringPool.dyHTTjWiR());

        AppPrefs.putString(StringPool.Xl(), newPassword);

    }

    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        // This local variable hides the mPassword field of the same name, so it reads the dialog's
        // input and not the settings form.
        EditText mPassword = dialogView.findViewById(R.id.password);
        Button mEnterPassword = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        mEnterPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String password = mPassword.getText().toString();
                String resetPassword =
                        AppPrefs.prefs.getString(StringPool.hMCgJeGhP(), "");

                // An empty entry is always rejected. Either way the dialog is dismissed after one
                // attempt.
                if (!password.isEmpty() && password.equals(resetPassword)) {

                    showResetDialog();
                }
                else {
                    StringPool.lUtbX();
                    showToast("Senha incorreta");
                }

                dialog.dismiss();
            }
        });
    }

    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesButton = dialogView.findViewById(R.id.yes_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);
        yesButton.setText(getResources().getString(R.string.reset));
        dialogText.setText(getResources().getString(R.string.reset_text));
        dialogTitle.setText(getResources().getString(R.string.reset_app));
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Resets stored data, then starts SplashScreen and finishes this activity so Back does not
        // return to the cleared screen.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetApp();
                alertDialog.dismiss();
                Intent intent = new Intent(requireActivity(), SplashScreen.class);
                startActivity(intent);
                requireActivity().finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    private void resetApp() {
        // Clears four string preferences and zeroes a long one, then empties every table of the
        // app database.
        AppPrefs.putString(StringPool.lFNT(), null);
        AppPrefs.putString(StringPool.QftkFQ(), null);
        AppPrefs.putString(StringPool.hUijmQDM(), null);
        AppPrefs.putString(StringPool.g(), null);
        AppPrefs.putLong(StringPool.LnFwbA(), 0L);
        AppDatabase.getInstance(getContext()).clearAllTables();
    }

    private void showKeyboard(View target) {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(StringPool.mwkGSrF());
        if (imm != null) {
            imm.showSoftInput(target, 0);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG).show();
    }

    private void setupRunOnStart() {
        boolean runOnStart =
                AppPrefs.prefs.getBoolean(StringPool.qUWwgUSzX(),
                        false);
        // Mirrors the stored flag, which defaults to false when nothing is stored.
        if (runOnStart) {
            mRunOnStartCheckBox.setChecked(true);
        }
        else {
            mRunOnStartCheckBox.setChecked(false);
        }

        // A click listener rather than a checked-change listener, so only user taps are saved, not
        // the setChecked calls above.
        mRunOnStartCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = mRunOnStartCheckBox.isChecked();
                AppPrefs.putBoolean(StringPool.UBxmHWbR(), checked);
            }
        });

        // The save button gets the initial focus rather than the first text field.
        mSaveButton.requestFocus();

    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views are bound before setupRunOnStart, which uses the checkbox and the save button.
        View view = inflater.inflate(R.layout.fragment_user_settings, container, false);
        ButterKnife.bind(this, view);
        setupRunOnStart();
        return view;
    }
}
