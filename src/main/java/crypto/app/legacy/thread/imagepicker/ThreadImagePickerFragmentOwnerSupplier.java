/*
 * Supplies the fragment it was built with as the owner for a view model lookup; each invoke
 * returns that same fragment and does nothing else.
 */
package crypto.app.legacy.thread.imagepicker;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThreadImagePickerFragmentOwnerSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public ThreadImagePickerFragmentOwnerSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
