/*
 * AppCompat text view with no added behaviour, offering only the XML inflation constructor.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class ColorTextView extends AppCompatTextView {
    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
