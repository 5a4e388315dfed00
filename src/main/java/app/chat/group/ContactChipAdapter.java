/*
 * Shows contacts or group chats as chips in a RecyclerView and keeps a single-choice selection, by
 * position, in selectedPositions. Each bind picks the chip's label, marks it selected or not, and
 * attaches a fresh ContactChipClickListener that captures the selection state at that moment.
 * ContactChipRemoveListener is attached once per holder and reads the holder's bound position when
 * tapped. Both listeners report back through the two optional callbacks. The click listener edits
 * selectedPositions and asks for rebinds, which keeps the captured state current.
 */
package app.chat.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contact.CryptoContact;
import app.contact2.CircleEntity;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ContactChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CryptoContact> contacts;
    public List<CircleEntity> groupContacts;
    public boolean selectable;
    public final Function1<CryptoContact, Unit> onContactClick;
    public final Function1<CircleEntity, Unit> onGroupChatClick;
    public final boolean showRemove;
    public List<Integer> selectedPositions;
    public boolean enabled;

    // Bits of i choose the default value for the matching parameter
    public ContactChipAdapter(Function1<CryptoContact, Unit> function1, Function1<CircleEntity, Unit> function12, boolean z, int i) {
        // Example: i = 6 keeps function1, sets onGroupChatClick to null and forces showRemove to
        // true; selectable starts false and enabled true.
        Function1<CryptoContact, Unit> function13 = (i & 1) != 0 ? null : function1;
        if ((i & 2) != 0) {
            function12 = null;
        }
        z = (i & 4) != 0 ? true : z;
        this.onContactClick = function13;
        this.onGroupChatClick = function12;
        this.showRemove = z;
        this.selectedPositions = new ArrayList<>();
        this.enabled = true;
    }

    /**
     * Replaces the whole list and rebinds every chip; selectedPositions is left as is, so old
     * positions stay selected.
     */
    public final void setContacts(List<CryptoContact> list) {
        this.contacts = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ContactChipViewHolder contactChipViewHolder = (ContactChipViewHolder) viewHolder;
        boolean z2 = this.selectedPositions.contains(Integer.valueOf(i));
        // A new listener is built on each bind because it captures z2; an older listener would act
        // on the old selection state.
        contactChipViewHolder.rootView.setOnClickListener(new ContactChipClickListener(this, z2, i, contactChipViewHolder));
        List<CryptoContact> list = this.contacts;
        CryptoContact cryptoContact;
        String str;
        // Without a contact name the group chat name is shown
        if (list == null || (cryptoContact = list.get(i)) == null || (str = cryptoContact.displayName) == null) {
            // Example: with contacts null and groupContacts [A, B], position 1 shows B's name.
            List<CircleEntity> list2 = this.groupContacts;
            if (list2 != null) {
                CircleEntity circleEntity = list2.get(i);
                if (circleEntity != null) {
                    str = circleEntity.name;
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
        }
        // Stored so the remove listener, attached only once, can find the row this holder now
        // shows.
        contactChipViewHolder.position = i;
        contactChipViewHolder.rootView.setSelected(z2);
        contactChipViewHolder.nameView.setText(str);
        if (this.showRemove) {
            contactChipViewHolder.removeButton.setVisibility(View.VISIBLE);
        } else {
            contactChipViewHolder.removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crypto_item_chip, viewGroup, false);
        ContactChipViewHolder contactChipViewHolder = new ContactChipViewHolder(inflate);
        contactChipViewHolder.removeButton.setOnClickListener(new ContactChipRemoveListener(this, contactChipViewHolder));
        return contactChipViewHolder;
    }

    @Override
    public int getItemCount() {
        // groupContacts wins when both lists are set, so the count then follows the group chats;
        // with neither set the list is empty.
        Collection<?> collection = this.groupContacts;
        if (collection == null) {
            collection = this.contacts;
        }
        Integer valueOf = collection != null ? Integer.valueOf(collection.size()) : null;
        return valueOf != null ? valueOf.intValue() : 0;
    }

    public static final class ContactChipViewHolder extends RecyclerView.ViewHolder {
        /**
         * -1 means not yet bound; ContactChipRemoveListener ignores taps in that state.
         */
        public int position = -1;
        public final View rootView;
        public final TextView nameView;
        public final ImageView removeButton;

        public ContactChipViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.root_chip);
            rootView = view;
            View view1 = itemView.findViewById(R.id.tv_contact_name);
            nameView = (TextView) view1;
            View view2 = itemView.findViewById(R.id.img_contact_remove);
            removeButton = (ImageView) view2;
        }
    }
}
