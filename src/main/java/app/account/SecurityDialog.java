/*
 * Warning dialog for a detected risk category. newInstance fills the BaseSimpleDialog argument
 * keys with a warning title, a description naming the risk, a single OK button and the warning
 * icon. Both show overloads add the fragment in a transaction and catch IllegalStateException, so
 * a warning requested after the host has saved its state is logged and skipped. On dismissal it
 * may notify a refresh listener.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.auth.session.CompletionListener;
import app.auth.session.NativeBridge;
import app.auth.session.ReflectCache;
import app.legacy.system.RiskCategory;
import com.biokoda.biocoded.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import timber.log.Timber;

/**
 * Standard dialog for security warnings
 */
public class SecurityDialog extends BaseSimpleDialog {

    public static SecurityDialog newInstance(Context context, RiskCategory category) {
        SecurityDialog frag = new SecurityDialog();
        Bundle args = new Bundle();

        args.putString("title", context.getString(R.string.crypto_dialog_title_warning));

        StringBuilder builder = new StringBuilder();
        // ROOT, DEBUGGER, EMULATOR and XPOSED count as device problems and use the device-security
        // message. Every other category, including SIGNATURE, uses the app-security message.
        builder.append(context.getString(
            category == RiskCategory.ROOT
                || category == RiskCategory.DEBUGGER
                || category == RiskCategory.EMULATOR
                || category == RiskCategory.XPOSED ?
                R.string.crypto_error_device_security : R.string.crypto_error_app_security))
            .append("\n");

        // Example: EMULATOR yields the device message, a newline, then "(Emulator detected)". A
        // category not listed here keeps only the message and the trailing newline.
        switch (category) {
            case ROOT:
                builder.append("(Root detected)");
                break;
            case XPOSED:
                builder.append("(Xposed detected)");
                break;
            case EMULATOR:
                builder.append("(Emulator detected)");
                break;
            case DEBUGGER:
                builder.append("(Debugger active)");
                break;
            case SIGNATURE:
                builder.append("(Wrong signature)");
                break;
        }

        args.putCharSequence("description", builder.toString());
        // Only the right button gets text, so the left one is hidden, and the OK tap goes to the
        // default onRightClick, which dismisses.
        args.putString("btnRightText", context.getString(R.string.crypto_dialog_button_ok));
        args.putBoolean("warning", true);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            transaction.add(this, tag);
            // Returns the commit identifier, or 0 when the commit was refused.
            return transaction.commit();
        } catch (IllegalStateException exc) {
            Timber.d("SecurityDialog skipping", new Object[0]);
            return 0;
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction t = manager.beginTransaction();
            t.add(this, tag);
            t.commit();
        } catch (IllegalStateException exc) {
            Timber.d("SecurityDialog skipping", new Object[0]);
        }
    }


    @Override
    public void onDismiss(final DialogInterface dialog) {
        Context context = getContext();
        // The listener runs only when the flag is on and the fragment is still attached, and it
        // fires before the base dismissal logic.
        if (NativeBridge.AppFlags.enabled && context != null) {
            CompletionListener listener = ReflectCache.refreshListener;
            if (listener != null) {
                listener.onComplete();
            }
        }
        super.onDismiss(dialog);
    }

}
