/*
 * Routes clicks on the change-password screen to one of three actions chosen by kind: going back,
 * hiding the keyboard when the background is tapped, or submitting the password change.
 * ChangePasswordFragment creates one instance per role in onViewCreated. The listener reads the
 * fragment's input fields directly.
 */
package crypto.app.settings.account;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.camera.logo.KeyboardUtils;
import app.settings.CoroutineUtils;
import app.settings.account.PasswordChangeTask;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;

public final class ChangePasswordClickListener implements View.OnClickListener {
    /**
     * 0 navigates up, 1 clears focus and hides the keyboard, and 2 submits. Any other value throws
     * a NullPointerException.
     */
    public final int kind;
    public final Object changePasswordFragment;

    public ChangePasswordClickListener(int i, Object obj) {
        this.kind = i;
        this.changePasswordFragment = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            NavHostFragment.findNavController(((ChangePasswordFragment)this.changePasswordFragment)).navigateUp();
        } else if (i == 1) {
            FragmentActivity activity = ((ChangePasswordFragment)this.changePasswordFragment).getActivity();
            if (activity != null) {
                // If no view has focus, nothing happens, because there is no keyboard target to
                // hide.
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    Intrinsics.checkNotNullExpressionValue(currentFocus, "view");
                    KeyboardUtils.hideKeyboard(activity, currentFocus);
                }
            }
        } else if (i == 2) {
            // Each input field is checked before it is read. A field that onViewCreated has not
            // set yet raises an uninitialized-property exception that names it.
            ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment)this.changePasswordFragment;
            EditText editText = changePasswordFragment.currentPasswordInput;
            if (editText != null) {
                String oldPass = editText.getText().toString();
                EditText editText2 = changePasswordFragment.newPasswordInput;
                if (editText2 != null) {
                    String newPass = editText2.getText().toString();
                    EditText editText3 = changePasswordFragment.newPasswordRepeatInput;
                    if (editText3 != null) {
                        String newPassRep = editText3.getText().toString();
                        // Disabling the button first stops repeated taps from starting a second
                        // change while the first is still running.
                        changePasswordFragment.setSubmitEnabled(false);
                        // The three captured strings go to PasswordChangeTask, which is launched
                        // with the fragment's lifecycle scope, so the task is tied to the
                        // fragment's lifecycle.
                        CoroutineUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(changePasswordFragment), null, null, new PasswordChangeTask(changePasswordFragment, oldPass, newPass, newPassRep, null), 3, null);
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
            throw null;
        }
    }
}
