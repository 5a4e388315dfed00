/*
 * A Groupie list row for one conference participant. The row holds the user and a context, and the
 * view holder looks up its views once. bind writes the name, or a localized "you" for the local
 * user. For the avatar it loads the cached photo through Glide, and falls back to the initials
 * drawable when there is no photo. It always hides the call icon, the sub-name and the selection
 * mark.
 */
package app.conference.call;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import app.conference.data.ConferenceListUser;
import app.core.FileUtils;
import app.contact.ContactPhotoCache;

import crypto.app.legacy.view.ColorTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public final class ContactListAdapter extends Item {
    public final Context context;
    public final ConferenceListUser contact;

    /**
     * Caches the child views of a row at creation, so bind does not look them up again each time
     * the row is recycled.
     */
    public static final class ContactViewHolder extends GroupieViewHolder {
        public ImageView avatar;
        public ColorTextView nameText;
        public TextView subNameText;
        public ImageView selectedImage;
        public ImageView callIcon;

        public ContactViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.contactListItemImage);
            this.avatar = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.contactListItemName);
            this.nameText = (ColorTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.contactListItemSubName);
            this.subNameText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.contactListSelectedImage);
            this.selectedImage = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.imgCallIcon);
            this.callIcon = (ImageView) findViewById5;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.crypto_conference_list_item;
    }

    @Override
    public void bind(GroupieViewHolder iVar, int i) {
        String string;
        ContactViewHolder contactViewHolder = (ContactViewHolder) iVar;
        TextView textView = contactViewHolder.nameText;
        // isSelf is a lazily computed value that is unboxed here. Only the local user gets the
        // "you" string, and every other user shows displayName.
        boolean booleanValue = ((Boolean) this.contact.isSelf.getValue()).booleanValue();
        if (booleanValue) {
            string = this.context.getResources().getString(R.string.crypto_you);
        } else {
            string = this.contact.displayName;
        }
        textView.setText(string);
        FileUtils.hideView(contactViewHolder.callIcon);
        contactViewHolder.subNameText.setVisibility(View.GONE);
        ConferenceListUser user = this.contact;
        ImageView avatarView = contactViewHolder.avatar;
        // The photo URI is looked up by cryptoId in a shared cache. A null or empty result shows
        // the initials drawable directly, with no Glide request.
        String photoUrl = ContactPhotoCache.INSTANCE.getPhotoUri(user.cryptoId);
        if (photoUrl == null || photoUrl.length() == 0) {
            avatarView.setImageDrawable((android.graphics.drawable.Drawable) user.avatarInitials.getValue());
        } else {
            // Load the photo, showing the placeholder until it arrives
            RequestBuilder request = Glide.with(avatarView.getContext()).load(photoUrl);
            // The initials also serve as the placeholder, so the avatar is never blank while the
            // photo loads or if it cannot be loaded.
            request.placeholder((android.graphics.drawable.Drawable) user.avatarInitials.getValue());
            request.into(avatarView);
        }
        FileUtils.hideView(contactViewHolder.selectedImage);
    }

    /**
     * The context is kept for string lookup in bind, and the user is read by
     * ConferenceUserListDialog to pick the row's section.
     */
    public ContactListAdapter(Context context2, ConferenceListUser conferenceListUser) {
        super();
        this.context = context2;
        this.contact = conferenceListUser;
    }

    /**
     * Groupie calls this to create a holder for the layout from getLayout, and bind casts it back
     * to ContactViewHolder.
     */
    @Override
    public GroupieViewHolder createViewHolder(View view) {
        return new ContactViewHolder(view);
    }
}
