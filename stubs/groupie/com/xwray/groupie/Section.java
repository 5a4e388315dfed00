// Stand-in for groupie's Section (com.xwray:groupie, not served here): an optional header
// followed by child groups; can hide itself, header included, while it has no children.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section extends NestedGroup {
    private final Group header;
    private final List<Group> children = new ArrayList<>();
    private boolean hideWhenEmpty;

    public Section() {
        this(null);
    }

    public Section(Group header) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
    }

    private boolean shown() {
        return !(hideWhenEmpty && children.isEmpty());
    }

    @Override
    public int getGroupCount() {
        if (!shown()) {
            return 0;
        }
        // Only a header and children count here. Groupie's Section can also hold a footer, and a
        // placeholder shown while it is empty.
        return (header != null ? 1 : 0) + children.size();
    }

    @Override
    public Group getGroup(int position) {
        if (header != null) {
            if (position == 0) {
                return header;
            }
            position--;
        }
        return children.get(position);
    }

    public void setHideWhenEmpty(boolean hide) {
        if (hideWhenEmpty != hide) {
            hideWhenEmpty = hide;
            notifyChanged();
        }
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
            children.add(group);
        }
        notifyChanged();
    }

    public void remove(Group group) {
        group.unregisterGroupDataObserver(this);
        children.remove(group);
        notifyChanged();
    }

    /** Replaces the children with the given groups. */
    public void update(Collection<? extends Group> groups) {
        // This stub swaps all children and reports a single change. Groupie's Section.update works
        // out the differences with DiffUtil and dispatches only those.
        List<Group> copy = new ArrayList<>(groups);
        for (Group old : children) {
            old.unregisterGroupDataObserver(this);
        }
        children.clear();
        for (Group group : copy) {
            group.registerGroupDataObserver(this);
            children.add(group);
        }
        notifyChanged();
    }
}
