package app.ui.base2;

import androidx.lifecycle.ViewModel;

/**
 * View model base without application access.
 */
public abstract class ViewModelBase<E, R> extends ViewModel {
    /** Handles one event from the view. */
    public abstract void handleEvent(E event);

    /** Publishes the state that a result leads to. */
    public abstract void updateState(R result);
}
