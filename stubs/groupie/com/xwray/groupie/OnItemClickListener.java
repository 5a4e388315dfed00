// Stand-in for groupie's OnItemClickListener (com.xwray:groupie, not served here).
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(Item<?> item, View view);
}
