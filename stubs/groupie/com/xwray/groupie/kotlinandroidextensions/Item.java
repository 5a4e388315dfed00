// Stand-in for groupie-kotlin-android-extensions' Item (not served here): an Item whose holder is
// the extensions' GroupieViewHolder. bind takes the base holder type, as the app's binders
// override it that way and cast.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

public abstract class Item extends com.xwray.groupie.Item<com.xwray.groupie.GroupieViewHolder> {
    @Override
    public com.xwray.groupie.GroupieViewHolder createViewHolder(View itemView) {
        return new GroupieViewHolder(itemView);
    }
}
