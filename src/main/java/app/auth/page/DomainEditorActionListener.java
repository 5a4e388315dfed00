/*
 * Submits the domain page when the soft keyboard's Done action fires.
 */
package app.auth.page;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class DomainEditorActionListener implements TextView.OnEditorActionListener {
    public final DomainPage page;

    public DomainEditorActionListener(DomainPage domainPage) {
        this.page = domainPage;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Other action codes return false so the text view applies its default handling. Done
        // returns true after submitting, which consumes the event.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        DomainPage.access$submitDomain(this.page);
        return true;
    }
}
