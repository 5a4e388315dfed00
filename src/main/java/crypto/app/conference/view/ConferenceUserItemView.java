/*
 * One participant row with an avatar, a name and a network-state button. setData with null shows a
 * default avatar, an empty name and a WAITING state. Otherwise it builds an initials avatar
 * coloured by user id, shows a localised "you" label for the current user, and forwards the user's
 * network level and client state to the button.
 */
package crypto.app.conference.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.camera.logo.NameColorMapper;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceUser;
import app.conference.data.ConferenceUserNetworkState;
import app.core.FileUtils;
import app.ui.drag.AvatarPlaceholder;

public final class ConferenceUserItemView extends ConstraintLayout {
	public ImageView avatarView;
	public TextView confUserName;
	public ConferenceCallNetworkButton confUserActivity;

	public ConferenceUserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(getContext(), R.layout.crypto_conference_user_item, this);
		// The inflated root is this view, so these flags make the whole row clickable and
		// focusable.
		view.setClickable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		avatarView = (ImageView) view.findViewById(R.id.crypto_confUserImage);
		View findViewById = view.findViewById(R.id.crypto_confUserName);
		confUserName = (TextView) findViewById;
		confUserActivity = (ConferenceCallNetworkButton) view.findViewById(R.id.crypto_confUserActivity);
	}

    public final void setData(final ConferenceUser it) {
        if (null == it) {
            if (null != avatarView) {
                avatarView.setImageResource(R.drawable.crypto_ic_user_default_image_round);
            }
            // confUserName has no null check, unlike the avatar and the button, so the layout must
            // contain it.
            confUserName.setText("");
            if (null != confUserActivity) {
                // The icon for a null user depends on where WAITING falls in ConferenceState
                // relative to RINGING and CONNECTING.
                confUserActivity.setNetworkState(ConferenceUserNetworkState.NetworkLevel.Normal, ConferenceState.WAITING);
            }
        } else {
            // The colour depends only on cryptoUserId, so the same user gets the same colour in
            // every row.
            final int color = NameColorMapper.INSTANCE.colorFor(it.cryptoUserId);
            AvatarPlaceholder createOvalAvatar = FileUtils.createOvalAvatar(it.getInitials(), color);
            if (null != avatarView) {
                avatarView.setImageDrawable(createOvalAvatar);
            }
            TextView textView = confUserName;
            if (it.isCurrentUser()) {
                Context context = textView.getContext();
                textView.setText(context.getResources().getString(R.string.crypto_you));
            } else {
                textView.setText(it.displayName);
            }
            if (null != confUserActivity) {
                final ConferenceCallNetworkButton confUserActivity = this.confUserActivity;
                ConferenceUserNetworkState networkState = it.networkState;
                // With no network state the level is null, which shows the info icon once the
                // client state reaches CONNECTING.
                confUserActivity.setNetworkState(null != networkState ? networkState.getState() : null, it.clientState);
            }
            final FloatingActionButton confUserActivity2 = confUserActivity;
            if (null != confUserActivity2) {
                // show() is called only for non-null data. The null branch leaves the button's
                // visibility as it was.
                confUserActivity2.show();
            }
        }
    }

	public final ConferenceCallNetworkButton getConfUserActivity() {
		return this.confUserActivity;
	}

	public final void setConfUserActivity(ConferenceCallNetworkButton conferenceCallNetworkButton) {
		this.confUserActivity = conferenceCallNetworkButton;
	}
}
