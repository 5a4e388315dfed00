/*
 * Applies a font size choice. The selected index picks a label from the font size string array,
 * which becomes the subtitle of the fragment's font size row, and that row is redrawn.
 */
package app.settings.advanced.tasks;

import com.biokoda.biocoded.R;

import app.account.SelectionConfig;
import app.settings.adapter.TextItem;

import crypto.app.settings.advanced.AdvancedSettingsFragment;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import kotlin.jvm.internal.Intrinsics;

/*
 * Font size select listener.
 */
public final class FontSizeSelectListener implements SelectionConfig.Callback {

    public final AdvancedSettingsFragment fragment;

    public FontSizeSelectListener(final AdvancedSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(final int selectedIndex) {
        final TextItem textFontSize = fragment.fontSizeItem;
        // An unset row throws UninitializedPropertyAccessException before anything is changed.
        if (textFontSize == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textFontSize");
            throw null;
        }

        // The fragment must be attached to an activity, and selectedIndex must lie within the
        // array; for example, index 0 shows its first entry.
        final String[] textFontSizeArray = fragment.getActivity().getResources().getStringArray(R.array.crypto_text_font_size_array);
        textFontSize.subtitle = textFontSizeArray[selectedIndex];

        final GroupAdapter<GroupieViewHolder> adapter = fragment.adapter;
        final TextItem textFontSize2 = fragment.fontSizeItem;
        if (textFontSize2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textFontSize");
            throw null;
        }
        // Only the changed row is redrawn, found by its adapter position.
        adapter.notifyItemChanged(adapter.getAdapterPosition(textFontSize2));
    }

}
