/*
 * Presents a change-password form with three inputs and a submit button, and enables submission
 * only when the entries pass basic length checks. onViewCreated binds the views and attaches
 * ChangePasswordClickListener instances for the back arrow, the background and the submit button.
 * It also registers one shared TextWatcher on all three inputs, which recomputes the button state
 * after each edit through isValidPassword and setSubmitEnabled. showMessageRes and showSnackbar
 * report outcomes, anchored on rootView. The view fields are filled only in onViewCreated.
 */
package crypto.app.settings.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.biokoda.biocoded.R;

import app.camera.logo.ErrorMessages;
import app.camera.logo.SnackbarHelper;
import app.ui.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordFragment extends BaseFragment {
    public static final /* synthetic */ int $r8$clinit = 0;
    /**
     * These fields are read by the listeners and the watcher. Each read checks for null and throws
     * an uninitialized-property exception if the view is not bound yet.
     */
    public EditText currentPasswordInput;
    public Button changeButton;
    public EditText newPasswordInput;
    public EditText newPasswordRepeatInput;
    public Toolbar toolbar;
    /**
     * Anchors snackbars, and when tapped it dismisses the keyboard.
     */
    public View rootView;
    public TextView toolbarTitle;

    /**
     * Turns the given code into text through ErrorMessages with the fragment's activity, then
     * shows it as a snackbar. Because showSnackbar uses rootView, this works only after
     * onViewCreated.
     */
    public static final void showMessageRes(final ChangePasswordFragment fragment, int i) {
        fragment.showSnackbar(ErrorMessages.getErrorMessage(fragment.getActivity(), i));
    }

    public ChangePasswordFragment() {
        super(R.layout.crypto_fragment_change_password);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(crypto…pp.settings.R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById;
        View findViewById2 = view.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(crypto…tings.R.id.toolbar_title)");
        this.toolbarTitle = (TextView) findViewById2;
        toolbarTitle.setText(getString(R.string.crypto_pref_change_password));
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            // The back arrow uses kind 0, which navigates up.
            toolbar.setNavigationOnClickListener(new ChangePasswordClickListener(0, this));
            View findViewById3 = view.findViewById(R.id.rootViewChangePassword);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.rootViewChangePassword)");
            this.rootView = findViewById3;
            View findViewById4 = view.findViewById(R.id.currentPassword);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.currentPassword)");
            this.currentPasswordInput = (EditText) findViewById4;
            View findViewById5 = view.findViewById(R.id.newPassword);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.newPassword)");
            this.newPasswordInput = (EditText) findViewById5;
            View findViewById6 = view.findViewById(R.id.newPasswordRepeat);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.newPasswordRepeat)");
            this.newPasswordRepeatInput = (EditText) findViewById6;
            View findViewById7 = view.findViewById(R.id.changeButton);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.changeButton)");
            Button button = (Button) findViewById7;
            this.changeButton = button;
            // Every view is looked up before any listener is attached, because the listeners and
            // the watcher read these fields when they fire.
            View view2 = rootView;
            if (view2 != null) {
                // Tapping blank space (kind 1) clears focus and hides the keyboard, and the button
                // (kind 2) submits.
                view2.setOnClickListener(new ChangePasswordClickListener(1, this));
                button.setOnClickListener(new ChangePasswordClickListener(2, this));
                // One watcher instance serves all three inputs, so an edit in any field
                // re-evaluates the whole form.
                final TextWatcher passwordInputListener = new TextWatcher() {

                    @Override // android.text.TextWatcher
                    public void afterTextChanged(Editable s) {
                        Intrinsics.checkNotNullParameter(s, "s");
                        ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.this;
                        EditText editText = changePasswordFragment.currentPasswordInput;
                        if (editText != null) {
                            String oldPassword = editText.getText().toString();
                            // The current password must have at least 4 characters. For example,
                            // "abc" keeps the button disabled whatever the new entries are.
                            boolean isOldPasswordOk = !TextUtils.isEmpty(oldPassword) && oldPassword.length() > 3;
                            boolean isPasswordOk = false;
                            // The new-password fields are examined only when the current password
                            // passes. Both must be valid on their own, but they are not compared
                            // with each other, so "abcdef" and "ghijkl" still enable the button.
                            if (isOldPasswordOk) {
                                EditText editText2 = changePasswordFragment.newPasswordInput;
                                if (editText2 != null) {
                                    if (changePasswordFragment.isValidPassword(editText2.getText().toString())) {
                                        EditText editText3 = changePasswordFragment.newPasswordRepeatInput;
                                        if (editText3 != null) {
                                            if (changePasswordFragment.isValidPassword(editText3.getText().toString())) {
                                                isPasswordOk = true;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mNewPasswordRepeat");
                                            throw null;
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mNewPassword");
                                    throw null;
                                }
                            }
                            // Runs after every edit, so the button always reflects the latest text
                            // in all three fields.
                            changePasswordFragment.setSubmitEnabled(isPasswordOk);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mCurrentPassword");
                        throw null;
                    }

                    // Only afterTextChanged acts. This method and onTextChanged just check their
                    // argument.
                    @Override // android.text.TextWatcher
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        Intrinsics.checkNotNullParameter(charSequence, "s");
                    }

                    @Override // android.text.TextWatcher
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        Intrinsics.checkNotNullParameter(charSequence, "s");
                    }
                };
                // Starting disabled covers the empty form, since the watcher only runs after the
                // first edit.
                setSubmitEnabled(false);
                EditText editText = this.currentPasswordInput;
                if (editText != null) {
                    editText.addTextChangedListener(passwordInputListener);
                    EditText editText2 = this.newPasswordInput;
                    if (editText2 != null) {
                        editText2.addTextChangedListener(passwordInputListener);
                        EditText editText3 = this.newPasswordRepeatInput;
                        if (editText3 != null) {
                            editText3.addTextChangedListener(passwordInputListener);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mNewPasswordRepeat");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mNewPassword");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCurrentPassword");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }

    /**
     * The BaseFragment hooks are left empty here: there is no teardown work, no intent filter and
     * no action handling.
     */
    @Override // app.ui.base.BaseFragment
    public void onTeardown() {
    }

    @Override // app.ui.base.BaseFragment
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override // app.ui.base.BaseFragment
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    /**
     * The enabled state and the alpha change together, 1.0 when enabled and 0.4 when disabled, so
     * the button's look matches whether taps are accepted.
     */
    public final void setSubmitEnabled(boolean z) {
        Button button = this.changeButton;
        if (button != null) {
            button.setEnabled(z);
            Button button2 = this.changeButton;
            if (button2 != null) {
                button2.setAlpha(z ? 1.0f : 0.4f);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mButton");
            throw null;
        }
    }

    /**
     * Accepts strings of 6 or more characters, so "12345" fails and "123456" passes. An empty
     * string fails either way.
     */
    public final boolean isValidPassword(String str) {
        return !TextUtils.isEmpty(str) && str.length() >= 6;
    }

    /**
     * Needs an attached context, since requireContext throws otherwise, and the bound rootView as
     * the snackbar anchor.
     */
    public final void showSnackbar(String str) {
        Context context = requireContext();
        View view = this.rootView;
        if (view != null) {
            SnackbarHelper.make(context, view, str).show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }
}
