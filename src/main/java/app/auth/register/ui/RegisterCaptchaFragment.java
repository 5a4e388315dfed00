/*
 * Shows a registration captcha. The challenge arrives in the fragment arguments as a Base64
 * string, is decoded into a bitmap and displayed, and the user types the answer into a secure text
 * field. The continue button is enabled only while that field holds text, and a tap on it passes
 * the answer to the hosting activity through CaptchaContinueClickListener. Tapping the background
 * or continue closes the keyboard through hideKeyboard. Views are bound in onCreateView, so
 * updateContinueButton must not run before it.
 */
package app.auth.register.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.biokoda.biocoded.R;

import crypto.app.legacy.view.SecureEditText;

import app.core.FileUtils;

public class RegisterCaptchaFragment extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    public String challenge;
    public View rootView;
    public ImageView captchaImage;
    public SecureEditText captchaInput;
    public Button continueButton;

    public RegisterCaptchaFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        // A missing key gives an empty challenge, which decodes to an empty byte array from which
        // no bitmap can be built.
        String challengeExtra = arguments.getString("challenge", "");
        this.challenge = challengeExtra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.crypto_fragment_register_captcha, container, false);
        this.rootView = root.findViewById(R.id.rootView);
        this.continueButton = (Button) root.findViewById(R.id.btnContinue);
        this.captchaImage = (ImageView) root.findViewById(R.id.imgCaptcha);
        SecureEditText captchaInput = (SecureEditText) root.findViewById(R.id.etCaptchaData);
        this.captchaInput = captchaInput;
        Class clazz = getClass();
        String simpleName = clazz.getSimpleName();
        FileUtils.logScreenShown(simpleName);
        this.rootView.setOnClickListener(new CaptchaRootClickListener(this));
        continueButton.setOnClickListener(new CaptchaContinueClickListener(this));
        captchaInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Runs only after both captchaInput and continueButton are assigned, since it reads one
        // and sets the other; an empty field starts the button disabled at 0.4 alpha.
        updateContinueButton();
        CaptchaTextWatcher watcher = new CaptchaTextWatcher(this);
        captchaInput.addTextChangedListener(watcher);
        String s = this.challenge;
        // Flag 0 is Base64.DEFAULT; a malformed string makes decode throw
        // IllegalArgumentException.
        byte[] rawCaptcha = Base64.decode(s, 0);
        int off = 0;
        byte[] rc = rawCaptcha;
        int len = rawCaptcha.length;
        // decodeByteArray returns null for bytes that are not an image, which leaves the ImageView
        // empty.
        Bitmap captchaBmp = BitmapFactory.decodeByteArray(rc, off, len);

        this.captchaImage.setImageBitmap(captchaBmp);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void hideKeyboard()
    {
        FragmentActivity t = getActivity();
        if (t != null)
        {
            Activity activity = (Activity) t;
            // The focused view supplies the window token for hideSoftInputFromWindow; with no
            // focused view, or no attached activity, the method does nothing.
            View localView = activity.getCurrentFocus();
            if (localView != null)
            {
                String str = "input_method";
                Object localObject = activity.getSystemService(str);
                ((InputMethodManager) localObject).hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
    }

    public final void updateContinueButton()
    {
        // Any non-empty input enables the button at full opacity; for example, one typed character
        // gives alpha 1.0, while an empty field disables and dims it to 0.4.
        int j = captchaInput.length();
        if (j > 0)
        {
            continueButton.setEnabled(true);
            Button localButton2 = this.continueButton;
            float f2 = 1.0F;
            localButton2.setAlpha(f2);
        }
        else
        {
            continueButton.setEnabled(false);
            Button localButton2 = this.continueButton;
            float f1 = 0.4F;
            localButton2.setAlpha(f1);
        }
    }
}
