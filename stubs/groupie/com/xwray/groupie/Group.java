// Stand-in for groupie's Group (com.xwray:groupie, not served here): a run of adapter items,
// either one Item or a NestedGroup of other groups.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Position of the item inside this group, or -1. */
    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
