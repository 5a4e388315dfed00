/*
 * Collects the email address or phone number that a new account is registered with, and shows one
 * of two inputs according to the type field. The type starts from the arguments and is flipped by
 * the switch button. The continue button stays enabled only while the visible input is valid: a
 * phone number as judged by IntlPhoneInput.isValid, and an email by the platform email pattern.
 * Listener classes in this package call hideKeyboard, the show methods and
 * updateContinueButtonState, and read the public view fields and type directly, so onCreateView
 * must set these before any listener runs. Type is compared only with phone, so any other value
 * behaves as email.
 */
package app.auth.register.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.biokoda.biocoded.R;
import com.google.android.material.textfield.TextInputLayout;

import crypto.app.legacy.view.SecureEditText;

import app.core.FileUtils;

import net.rimoto.intlphoneinput.IntlPhoneInput;

public class RegisterTypeDataFragment extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Returns false for null or empty input, and otherwise whether the whole text matches
     * Patterns.EMAIL_ADDRESS; matches() needs the entire sequence to fit, not just a substring.
     */
    public static boolean isValidEmail(CharSequence target)
    {
        if (!TextUtils.isEmpty(target))
        {
            boolean matches = Patterns.EMAIL_ADDRESS.matcher(target).matches();
            if (matches) {
                return true;
            }
        }
        return false;
    }
    /**
     * Holds phone or email and decides which input is shown, validated and submitted.
     */
    public String type;
    public View rootView;
    public TextView titleView;
    public Button switchButton;
    public IntlPhoneInput phoneInput;
    public TextInputLayout emailLayout;
    public LinearLayout phoneLayout;
    public SecureEditText emailInput;
    public Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        // A missing argument selects email.
        String typeExtra = arguments.getString("type", "email");
        this.type = typeExtra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.crypto_fragment_register_type_data;
        boolean state = false;
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View root = inflater.inflate(layoutId, container, state);

        int rootId = R.id.rootView;
        View localView11 = root.findViewById(rootId);
        this.rootView = localView11;

        int btnRequestId = R.id.btnTypeDataRequestAccess;
        View localView10 = root.findViewById(btnRequestId);
        Button continueButton = (Button) localView10;
        this.continueButton = continueButton;

        int titleId = R.id.registerTypeTitle;
        View localView9 = root.findViewById(titleId);
        TextView titleView = (TextView) localView9;
        this.titleView = titleView;

        int etPhoneId = R.id.etPhoneData;
        View localView8 = root.findViewById(etPhoneId);
        IntlPhoneInput phoneInput = (IntlPhoneInput) localView8;
        this.phoneInput = phoneInput;

        int emailLayoutId = R.id.emailInputLayout;
        View localView7 = root.findViewById(emailLayoutId);
        TextInputLayout emailLayout = (TextInputLayout) localView7;
        this.emailLayout = emailLayout;

        int phoneLayoutId = R.id.phoneInputLayout;
        View localView6 = root.findViewById(phoneLayoutId);
        LinearLayout phoneLayout = (LinearLayout) localView6;
        this.phoneLayout = phoneLayout;

        int etEmailId = R.id.etEmailData;
        View localView5 = root.findViewById(etEmailId);
        SecureEditText emailInput = (SecureEditText) localView5;
        this.emailInput = emailInput;

        int btnSwitchId = R.id.btnSwitchType;
        View localView4 = root.findViewById(btnSwitchId);
        Button switchButton = (Button) localView4;
        this.switchButton = switchButton;

        Button switchButton2 = this.switchButton;
        switchButton2.setOnClickListener(new TypeSwitchClickListener(this));

        boolean logged = true;
        String fullName = getClass().getSimpleName();
        FileUtils.logScreenShown(fullName);
        SecureEditText emailInput2 = this.emailInput;
        // Enables the custom action on the email field; the phone field gets the same only if its
        // inner edit text is a SecureEditText, since getPhoneEditText is typed as a plain
        // EditText.
        emailInput2.setCustomActionEnabled(logged);

        IntlPhoneInput phoneInput2 = this.phoneInput;
        View localView3 = phoneInput2.getPhoneEditText();
        boolean instanceofIsSecure = localView3 instanceof SecureEditText;
        if (instanceofIsSecure) {
            IntlPhoneInput phoneInput3 = this.phoneInput;
            View localView2 = phoneInput3.getPhoneEditText();
            SecureEditText secureEditText = (SecureEditText) localView2;
            secureEditText.setCustomActionEnabled(logged);
        }
        String type = this.type;
        String phoneTypeName = "phone";
        boolean phoneType = type.equals(phoneTypeName);
        // Shows the input matching the initial type before the button state is computed, so the
        // visible input and the validation agree.
        if (phoneType) {
            showPhoneInput();
        } else {
            showEmailInput();
        }

        View.OnClickListener listener = new TypeDataRootClickListener(this);
        this.rootView.setOnClickListener(listener);

        IntlPhoneInput phoneInput4 = this.phoneInput;
        EmailFocusChangeListener listener2 = new EmailFocusChangeListener(this);
        // Hides the keyboard when the phone number field loses focus.
        phoneInput4.setInnerOnFocusChangedListener(listener2);

        View.OnClickListener listener3 = new TypeDataContinueClickListener(this);
        this.continueButton.setOnClickListener(listener3);

        SecureEditText emailInput3 = this.emailInput;
        emailInput3.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Sets the initial state once, before the text watchers are attached, so the button
        // reflects text already present; for example, an empty email field starts disabled.
        updateContinueButtonState();

        IntlPhoneInput phoneInput5 = this.phoneInput;
        PhoneTextWatcher watcher1 = new PhoneTextWatcher(this);
        // The watcher goes on the inner edit text returned by getPhoneEditText, where the digits
        // are typed.
        phoneInput5.getPhoneEditText().addTextChangedListener(watcher1);

        EmailTextWatcher watcher2 = new EmailTextWatcher(this);
        this.emailInput.addTextChangedListener(watcher2);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void hideKeyboard()
    {
        // The phone branch takes the window token from the phone edit text through the application
        // context, so it works even when no view has focus. The email branch needs a focused view
        // in an attached activity and otherwise does nothing.
        String str1 = this.type;
        String str2 = "phone";
        boolean bool1 = str1.equals(str2);
        if (bool1)
        {
            IntlPhoneInput phoneInput = this.phoneInput;
            if (phoneInput != null)
            {
                Context localContext1 = phoneInput.getContext();
                Context localContext2 = localContext1.getApplicationContext();
                String str3 = "input_method";
                Object localObject1 = localContext2.getSystemService(str3);
                InputMethodManager localInputMethodManager1 = (InputMethodManager) localObject1;
                EditText localEditText = phoneInput.getPhoneEditText();
                IBinder localIBinder = localEditText.getWindowToken();
                localInputMethodManager1.hideSoftInputFromWindow(localIBinder, 0);
            }
        }
        else
        {
            FragmentActivity t = getActivity();
            if (t != null)
            {
                Activity activity = (Activity) t;
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null)
                {
                    String str5 = "input_method";
                    Object localObject2 = activity.getSystemService(str5);
                    InputMethodManager localInputMethodManager2 = (InputMethodManager) localObject2;
                    IBinder localIBinder = currentFocus.getWindowToken();
                    localInputMethodManager2.hideSoftInputFromWindow(localIBinder, 0);
                }
            }
        }
    }

    /**
     * Disabled buttons are dimmed to 0.4 alpha and enabled ones restored to full opacity, so the
     * state is visible as well as enforced.
     */
    public final void setContinueEnabled(boolean enabled)
    {
        if (enabled)
        {
            this.continueButton.setEnabled(true);
            this.continueButton.setAlpha(1.0F);
        }
        else
        {
            this.continueButton.setEnabled(false);
            this.continueButton.setAlpha(0.4F);
        }
    }

    /**
     * Only the layouts, title and switch label change here; the caller sets the type field, as
     * TypeSwitchClickListener does before calling.
     */
    public final void showEmailInput()
    {
        this.emailLayout.setVisibility(View.VISIBLE);
        this.phoneLayout.setVisibility(View.GONE);
        this.titleView.setText(R.string.crypto_action_register_email);
        this.switchButton.setText(R.string.crypto_action_register_switch_phone);
    }

    /**
     * Mirrors showEmailInput, with the switch button then offering email.
     */
    public final void showPhoneInput()
    {
        this.emailLayout.setVisibility(View.GONE);
        this.phoneLayout.setVisibility(View.VISIBLE);
        this.titleView.setText(R.string.crypto_action_register_phone);
        this.switchButton.setText(R.string.crypto_action_register_switch_email);
    }

    /**
     * Checks only the input selected by type and ignores the hidden one. For example, with type
     * email and text failing the pattern, the button is disabled even if a valid phone number was
     * typed earlier.
     */
    public final void updateContinueButtonState()
    {
        String str1 = this.type;
        String str2 = "phone";
        boolean bool = str1.equals(str2);
        if (bool)
        {
            boolean validPhone = phoneInput.isValid();
            if (validPhone)
            {
                setContinueEnabled(true);
                return;
            }
            else
            {
                setContinueEnabled(false);
                return;
            }
        }
        else
        {
            Editable email = emailInput.getText();
            boolean validEmail = isValidEmail(email);
            if (validEmail)
            {
                setContinueEnabled(true);
                return;
            }
            else
            {
                setContinueEnabled(false);
                return;
            }
        }
    }
}
