/*
 * Confirmation dialog for the multi-device switch, created by MultiDeviceToggleHandler. It reaches
 * the settings fragment through owner to change and redraw the switch row.
 */
package app.settings.account;

import android.content.Context;

import app.account.MultiDeviceConfirmDialog;
import app.settings.CoroutineUtils;
import app.settings.MultiDeviceSetter;
import app.settings.PrivacyViewModel;
import app.settings.adapter.SwitchItem;
import androidx.lifecycle.ViewModelKt;

/*
 *  Show confirmation dialog for multi device.
 */
public final class MultiDeviceToggleTask extends MultiDeviceConfirmDialog {

    public final MultiDeviceToggleHandler owner;

    public MultiDeviceToggleTask(final MultiDeviceToggleHandler owner, final boolean enabled, final Context context, final int hintResId, final boolean switchToEnabled) {
        super(context, hintResId, switchToEnabled);
        this.owner = owner;
    }

    /**
     * On confirm the switch row is disabled and a MultiDeviceSetter is launched on the view model
     * scope. The row is then redrawn without waiting for the setter to finish.
     */
    @Override
    public void onPositiveClick() {
        final SwitchItem item = owner.fragment.multiDeviceItem;
        if (item != null) {
            item.enabled = false;
        }

        final PrivacyViewModel viewModel = owner.fragment.getViewModel();
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new MultiDeviceSetter(viewModel, enabled, null), 3, null);

        final SwitchItem updatedItem = owner.fragment.multiDeviceItem;
        if (updatedItem != null) {
            owner.fragment.updateItem(updatedItem);
        }
    }

    /**
     * On neutral the row's running flag is set to the opposite of enabled and the row is redrawn;
     * no setting is changed.
     */
    @Override
    public void onNeutralClick() {
        final SwitchItem item = owner.fragment.multiDeviceItem;
        if (item != null) {
            item.running = !enabled;
        }

        if (item != null) {
            owner.fragment.updateItem(item);
        }
    }

    /**
     * Cancel leaves both the switch row and the setting untouched.
     */
    @Override
    public void onNegativeClick() {
        // do nothing
    }
}
