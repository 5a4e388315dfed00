/*
 * Applies a session timeout choice. The selected index picks a label from the session timeout
 * string array, sets it as the subtitle of the fragment's timeout row, and redraws that row.
 */
package app.settings.advanced.tasks;

import com.biokoda.biocoded.R;

import app.account.ChoiceConfig;
import app.settings.adapter.TextItem;

import crypto.app.settings.advanced.AdvancedSettingsFragment;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import kotlin.jvm.internal.Intrinsics;

/*
 * Session time out option select listener.
 */
public final class SessionTimeoutSelectListener implements ChoiceConfig.Callback {

    public final AdvancedSettingsFragment fragment;

    public SessionTimeoutSelectListener(final AdvancedSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(final int selectedIndex) {
        final TextItem sessionTimeOut = fragment.sessionTimeoutItem;
        // Throws UninitializedPropertyAccessException if the row was never built, and nothing is
        // changed in that case.
        if (sessionTimeOut == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionTimeOut");
            throw null;
        }

        // An attached activity is required, and selectedIndex must be within the array's range;
        // for example, index 2 shows its third entry.
        final String[] sessionTime = fragment.getActivity().getResources().getStringArray(R.array.crypto_session_timeout_array);
        sessionTimeOut.subtitle = sessionTime[selectedIndex];

        final GroupAdapter<GroupieViewHolder> adapter = fragment.adapter;
        final TextItem sessionTimeOut2 = fragment.sessionTimeoutItem;
        if (sessionTimeOut2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionTimeOut");
            throw null;
        }
        // Redraws only this row, found by its adapter position.
        adapter.notifyItemChanged(adapter.getAdapterPosition(sessionTimeOut2));
    }
}
