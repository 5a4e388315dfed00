/*
 * Sets a setup order for subclass fragments. bindViews runs when the view is created, initialize
 * runs after the activity is created, and onTeardown, empty by default, runs after onDestroy.
 */
package app.ui.base2;

import android.os.Bundle;
import android.view.View;

public abstract class BaseFragment<S> extends app.ui.base.BaseFragment {
    public abstract void bindViews();

    public abstract void initialize();

    @Override
    public void onDestroy() {
        super.onDestroy();
        onTeardown();
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        bindViews();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initialize();
    }
}
