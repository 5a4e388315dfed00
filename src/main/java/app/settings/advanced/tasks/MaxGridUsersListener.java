/*
 * Reacts to a new grid size choice from the ModeSelector built by ShowGridSizeDialogAction by
 * writing the value into the development settings' grid size row and redrawing that row. It
 * reaches the fragment through the action's fragment field, so it shares the fragment's
 * gridSizeItem, recyclerView and adapter.
 */
package app.settings.advanced.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.account.ModeSelector;
import app.settings.adapter.TextItem;

import crypto.app.settings.advanced.DevelopmentSettingsFragment;

import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;

public final class MaxGridUsersListener implements ModeSelector.OnModeChangeListener {
  /**
   * Held instead of the fragment itself; every fragment access goes through
   * fragmentAction.fragment.
   */
  public final ShowGridSizeDialogAction fragmentAction;

  public MaxGridUsersListener(ShowGridSizeDialogAction showGridSizeDialogAction) {
    this.fragmentAction = showGridSizeDialogAction;
  }

  @Override
  public final void onModeChange(int newMode) {
    TextItem textItem = this.fragmentAction.fragment.gridSizeItem;
    if (textItem != null) {
      // The subtitle is the decimal text of newMode (for example, 6 becomes "6"), and it is stored
      // even when the row is not redrawn.
      textItem.subtitle = String.valueOf(newMode);
      DevelopmentSettingsFragment developmentSettingsFragment = this.fragmentAction.fragment;
      TextItem textItem2 = developmentSettingsFragment.gridSizeItem;
      if (textItem2 != null) {
        RecyclerView recyclerView = developmentSettingsFragment.recyclerView;
        // A null recyclerView throws after the subtitle has already been changed.
        if (recyclerView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("recycler");
          throw null;
        }
        // The row is refreshed only when recyclerView.isComputingLayout() is false. Otherwise only the stored
        // subtitle changes.
        if (!recyclerView.isComputingLayout()) {
          GroupAdapter<GroupieViewHolder> adapter = developmentSettingsFragment.adapter;
          // The position comes from the adapter's lookup of the same item object that was just
          // updated.
          adapter.notifyItemChanged(adapter.getAdapterPosition(textItem2));
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("maxConfrenceGridUsersItem");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("maxConfrenceGridUsersItem");
      throw null;
    }
  }
}
