package app.settings.privacy.pin2;

import androidx.lifecycle.Observer;

public final class DisableStateObserver<T> implements Observer<Boolean> {
    public final DisablePinViewHolder this$0;

    public DisableStateObserver(DisablePinViewHolder disablePinViewHolder) {
        this.this$0 = disablePinViewHolder;
    }

    /**
     * Null and false values are ignored; only a true value calls exit() on the view holder.
     */
    @Override
    public void onChanged(Boolean dismissed) {
        if (dismissed != null) {
            DisablePinViewHolder disablePinViewHolder = this.this$0;
            if (dismissed.booleanValue()) {
                disablePinViewHolder.exit();
            }
        }
    }
}
