package app.account;

import android.content.Context;

/**
 * Holds the scope for visibility changes, a nullable selection callback, a context and an item
 * count.
 */
public final class ContactPickerConfig {
    public Context context;
    public int count;
    public j1.s.a.l<? super Integer, j1.m> onSelected;
    public final c1.r.n scope;

    public ContactPickerConfig(c1.r.n scope, Context context,
            j1.s.a.l<? super Integer, j1.m> onSelected, int count) {
        j1.s.b.k.g(scope, "scope");
        j1.s.b.k.g(context, "mContext");

        this.scope = scope;
        this.context = context;
        this.onSelected = onSelected;
        this.count = count;
    }
}
