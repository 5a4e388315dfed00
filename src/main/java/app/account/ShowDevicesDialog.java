package app.account;

import android.content.DialogInterface;
import android.view.View;

import app.auth.session.ReflectCache;
import com.biokoda.biocoded.R;

/**
 * Dialog that shows devices
 */
public final class ShowDevicesDialog extends BaseSimpleDialog {

    public static final  ShowDevicesDialog EMPTY = null;
    public static final String            TAG   = ShowDevicesDialog.class.getSimpleName();

    @Override
    public void onRightClick(View view) {
        j1.s.b.k.g(view, "view");
        Z0();
    }

    @Override
    public void r0() {
        super.r0();

    }

    /**
     * When ReflectCache.maxRetries is set, its value is used as the navigation destination id on
     * the nav_host_fragment_activity host before dismissal.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        j1.s.b.k.g(dialog, "dialog");
        Number n = ReflectCache.maxRetries;
        if (n != null) {
            int navId = n.intValue();
            c1.j.b.e.A(M0(),  R.id.nav_host_fragment_activity).j(navId, null, null);
        }
        if (!l0) {
            b1(true, true);
        }
    }
}
