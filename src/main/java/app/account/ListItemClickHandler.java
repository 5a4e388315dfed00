package app.account;

import android.view.View;

public class ListItemClickHandler implements d1.a.a.g.d {
    public final ClickCallbackHolder owner;
    public ListItemClickHandler(ClickCallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(d1.a.a.g dialog, View view, int position, CharSequence charSequence) {
        if (owner.listener != null) {
            owner.listener.onSelect(position);
        }

        return true;
    }
}
