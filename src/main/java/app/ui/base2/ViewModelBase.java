package app.ui.base2;

import androidx.lifecycle.ViewModel;

/**
 * View model base without application access.
 */
public abstract class ViewModelBase<E, R> extends ViewModel {
}
