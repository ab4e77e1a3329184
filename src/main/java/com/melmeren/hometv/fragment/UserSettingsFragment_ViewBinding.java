/*
 * Puts UserSettingsFragment's views into its fields and sends their clicks to its handlers, then
 * undoes both in unbind. The constructor finds each view by id inside the source view and throws
 * if one is missing or of the wrong class. It keeps the clickable views in its own fields and
 * attaches debounced listeners to them. unbind clears the fragment's fields, removes those
 * listeners and drops its own references. The binding must be built before the fragment reads its
 * fields, and unbind may run only once.
 */
package com.melmeren.hometv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

/**
 * Binds UserSettingsFragment's views and click handlers. unbind undoes both.
 */
public class UserSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; a null target is how a second unbind is caught.
     */
    private UserSettingsFragment target;
    /**
     * These six views are kept only so unbind can take their listeners off; two of them, the
     * update and reset buttons, have no field on the fragment at all.
     */
    private View viewOldPassword;
    private View viewPassword;
    private View viewPasswordConfirm;
    private View viewSavePassword;
    private View viewCheckUpdate;
    private View viewReset;

    /**
     * Every id here is required; a missing view or a wrong class fails with the given description.
     */
    public UserSettingsFragment_ViewBinding(final UserSettingsFragment target, View source) {
        // Stored first so unbind can later reach the fragment fields set below.
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the id and this description, when
        // the layout has no such view; castView then throws when the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.et_old_password, StringPool.rzUaAfR());
        target.mOldPassword = Utils.castView(view, R.id.et_old_password, StringPool.nbUvTF(), EditText.class);
        viewOldPassword = view;
        // ButterKnife's debouncing listener lets one click through and ignores more until the main
        // thread's next pass, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOldPasswordClicked(p0);
            }
        });
        // The new-password field is one view: bound as mPassword and clicked as the new password.
        view = Utils.findRequiredView(source, R.id.et_password, StringPool.jjiT());
        target.mPassword = Utils.castView(view, R.id.et_password, StringPool.lZKWpJ(), EditText.class);
        viewPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewPasswordClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_password_confirm, StringPool.mzrxW());
        target.mConfirmPassword = Utils.castView(view, R.id.et_password_confirm, StringPool.epceGQrZ(), EditText.class);
        viewPasswordConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmPasswordClicked(p0);
            }
        });
        // Unlike the three text fields, the save button's handler gets no view argument.
        view = Utils.findRequiredView(source, R.id.btn_save_password, StringPool.sooWbGq());
        target.mSaveButton = Utils.castView(view, R.id.btn_save_password, StringPool.rRdTDSc(), Button.class);
        viewSavePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePassword();
            }
        });
        // These two are only bound, never clicked, so no view is kept for unbind;
        // findRequiredViewAsType does the lookup and the cast in one call.
        target.mRunOnStartCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_run_on_start, StringPool.pDGTNY(), CheckBox.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.pw_loading, StringPool.cNtUW(), ProgressBar.class);
        // The update and reset buttons get click handlers but no fragment field.
        view = Utils.findRequiredView(source, R.id.btn_check_update, StringPool.tUnZGVZ());
        viewCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, StringPool.iyTN());
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetAppClicked();
            }
        });
    }

    /**
     * Nulls out fields and listeners so the fragment's views are not held after teardown.
     */
    @Override
    public void unbind() {
        // Reading target into a local and nulling the field at once makes any later unbind fail at
        // the check.
        UserSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException(StringPool.tpDJtJtM());
        this.target = null;

        // Every fragment field set in the constructor is cleared here, six in all.
        target.mOldPassword = null;
        target.mPassword = null;
        target.mConfirmPassword = null;
        target.mSaveButton = null;
        target.mRunOnStartCheckBox = null;
        target.mLoading = null;

        // Each anonymous listener holds the target, so removing it lets the fragment be collected
        // even while the view lives on.
        viewOldPassword.setOnClickListener(null);
        viewOldPassword = null;
        viewPassword.setOnClickListener(null);
        viewPassword = null;
        viewPasswordConfirm.setOnClickListener(null);
        viewPasswordConfirm = null;
        viewSavePassword.setOnClickListener(null);
        viewSavePassword = null;
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
    }
}
