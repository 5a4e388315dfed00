// Stand-in for groupie's GroupDataObserver (com.xwray:groupie, not served here): told when a
// group's items change, so parents and the adapter can refresh.
package com.xwray.groupie;

public interface GroupDataObserver {
    void onChanged(Group group);
}
