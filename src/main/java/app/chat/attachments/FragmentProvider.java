/*
 * Returns the fragment itself as the owner whose ViewModelStore OwnerStoreProvider uses, which
 * scopes AttachmentsViewModel to this fragment.
 */
package app.chat.attachments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment $this_viewModels;

    public FragmentProvider(Fragment $this_viewModels) {
        super(0);
        this.$this_viewModels = $this_viewModels;
    }

    @Override
    public Object invoke() {
        return $this_viewModels;
    }
}
