package unnamed;

import android.view.View;

import app.attachment.confirm.ViewModelDialogFragment;

/**
 * Editor dialog buttons. Selector 0 goes to onLeftClick and selector 1 to onRightClick, each given
 * the clicked view. The owner must be a ViewModelDialogFragment, and other selectors throw a
 * NullPointerException.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final int selector;
    public final Object owner;

    public EditorClickListener(int i, Object obj) {
        this.selector = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                ViewModelDialogFragment viewModelDialogFragment = (ViewModelDialogFragment) this.owner;
                int i = ViewModelDialogFragment.DEFAULT_FLAGS;
                viewModelDialogFragment.onLeftClick(view);
                return;
            case 1:
                ViewModelDialogFragment viewModelDialogFragment2 = (ViewModelDialogFragment) this.owner;
                int i2 = ViewModelDialogFragment.DEFAULT_FLAGS;
                viewModelDialogFragment2.onRightClick(view);
                return;
            default:
                throw null;
        }
    }
}
