package app.ui.base2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

public abstract class ApplicationViewModel<E, R> extends AndroidViewModel {
    public ApplicationViewModel(Application application) {
        super(application);
    }

    /** An event from the screen; subclasses handle theirs. */
    public void onEvent(E event) {
    }

    /** A result that changes the screen's state; subclasses reduce theirs. */
    public void reduce(R result) {
    }

    /**
     * The application context outlives any activity, so it can be held by a view model.
     */
    public final Context getContext() {
        Application application = getApplication();
        return application;
    }
}
