/*
 * Handles a tap on a chip: toggles single-choice selection in the adapter and reports the chosen
 * group chat, or null on deselection, through onGroupChatClick.
 */
package app.chat.group;

import android.view.View;

import app.contact2.CircleEntity;

public final class ContactChipClickListener implements View.OnClickListener {

    public final int position;
    public final boolean selectedState;
    public final ContactChipAdapter adapter;
    public final ContactChipAdapter.ContactChipViewHolder holder;

    @Override
    public final void onClick(View v) {
        CircleEntity circle = null;
        if (selectedState) {
            if (this.adapter.enabled) {
                // Boxing to Integer makes remove drop that value rather than the element at that
                // index; when the adapter is disabled, a selected chip ignores taps.
                this.adapter.selectedPositions.remove(Integer.valueOf(position));
                this.adapter.notifyItemRangeChanged(this.position, 1, (Object) null);
                if (adapter.onGroupChatClick != null) {
                    adapter.onGroupChatClick.invoke(null);
                }
            }
        } else if (!selectedState) {
            // Only one chip stays selected at a time
            if (!this.adapter.selectedPositions.isEmpty()) {
                int previous = this.adapter.selectedPositions.get(0).intValue();
                this.adapter.selectedPositions.clear();
                this.adapter.notifyItemChanged(previous);
            }
            // With selectable false the old selection is still cleared and the callback still
            // fires, but no chip stays marked.
            if (adapter.selectable) {
                adapter.selectedPositions.add(Integer.valueOf(this.position));
                adapter.notifyItemRangeChanged(this.position, 1, (Object) null);
            }
            if (adapter.groupContacts != null) {
                // Looked up by the holder's current position; stays null when the adapter shows
                // plain contacts.
                circle = adapter.groupContacts.get(this.holder.position);
            }
            if (adapter.onGroupChatClick != null) {
                adapter.onGroupChatClick.invoke(circle);
            }
        }
    }

    public ContactChipClickListener(ContactChipAdapter adapter, boolean selectedState, int position,
                                    ContactChipAdapter.ContactChipViewHolder holder) {
        this.adapter = adapter;
        this.selectedState = selectedState;
        this.position = position;
        this.holder = holder;
    }
}
