/*
 * BaseSimpleDialog whose right button closes it. When it is dismissed, it navigates the activity's
 * navigation host if ReflectCache.maxRetries holds a value.
 */
package app.account;

import android.content.DialogInterface;
import android.view.View;

import app.auth.session.ReflectCache;
import com.biokoda.biocoded.R;
import androidx.navigation.Navigation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog that shows devices
 */
public final class ShowDevicesDialog extends BaseSimpleDialog {

    public static final  ShowDevicesDialog EMPTY = null;
    public static final String            TAG   = ShowDevicesDialog.class.getSimpleName();

    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Number n = ReflectCache.maxRetries;
        if (n != null) {
            // The stored number's int value is used directly as the navigation destination id.
            // requireActivity throws if the fragment is no longer attached.
            int navId = n.intValue();
            Navigation.findNavController(requireActivity(),  R.id.nav_host_fragment_activity).navigate(navId, null, null);
        }
        super.onDismiss(dialog);
    }
}
