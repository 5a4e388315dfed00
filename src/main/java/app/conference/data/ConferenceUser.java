/*
 * Holds one conference participant as a Parcelable value: two identity strings, an index, client
 * and encrypted states, a mutable network state, mic and video flags, and four optional sub-states
 * for hand raise, sharing, microphone request and mute. Initials, the local-user flag, the avatar
 * colour and a placeholder avatar are derived through kotlin Lazy delegates on first use, and
 * loadAvatar combines that placeholder with a contact photo URI from a shared cache. copy and the
 * masked constructor build variants by bit mask. writeToParcel and CREATOR must walk the fields in
 * exactly the same order.
 */
package app.conference.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import app.auth.session.NativeBridge;
import app.camera.logo.NameColorMapper;
import app.contact.ContactPhotoCache;
import app.core.FileUtils;
import app.settings.CoroutineUtils;
import app.ui.drag.AvatarPlaceholder;

import crypto.app.proto.ConferenceEncryptedState;
import crypto.app.proto.ConferenceRoomEncryptedState;

import kotlin.Lazy;

import java.util.Objects;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ConferenceUser implements Parcelable {
    /**
     * Rebuilds instances from the layout written by writeToParcel; assigned once in the static
     * initializer at the end of the class.
     */
    public static final Creator CREATOR;
    public final String cryptoUserId;
    public final String displayName;
    public final int index;
    public final ConferenceState clientState;
    public final String deviceId;
    public final ConferenceEncryptedState encryptedState;
    public final ConferenceRoomEncryptedState encryptedRoomState;
    /**
     * The only non-final field, so it can change after construction and change the results of
     * equals, hashCode and toString with it; an instance used as a hash-based set element or map
     * key has to be taken out before networkState is reassigned.
     */
    public ConferenceUserNetworkState networkState;
    public final boolean isMicActive;
    public final boolean hasVideo;
    public final ConferenceUserHandRaise raiseHand;
    public final ConferenceUserShareVideo shareVideo;
    public final ConferenceUserMicrophoneRequest micRequest;
    public final ConferenceUserMuteState muteState;
    /**
     * These four delegates are created in the constructor and evaluated on first access; they read
     * only final fields, and none of them takes part in equals, hashCode, toString or the parcel.
     */
    public final Lazy initials$delegate;
    public final Lazy isLocal$delegate;
    public final Lazy avatarColor$delegate;
    public final Lazy avatarDrawable$delegate;

    /**
     * Copies user; every set bit of mask keeps the user's own value for the matching field
     * instead of the given argument.
     */
    public static ConferenceUser copy(final ConferenceUser user, final String cryptoUserId, final String displayName, final int index, final ConferenceState clientState, final String deviceId, final ConferenceEncryptedState encryptedState, final ConferenceRoomEncryptedState encryptedRoomState, final ConferenceUserNetworkState networkState, final boolean isMicActive, final boolean hasVideo, final ConferenceUserHandRaise raiseHand, final ConferenceUserShareVideo shareVideo, final ConferenceUserMicrophoneRequest micRequest, final ConferenceUserMuteState muteState, final int mask) {
        // Bits follow constructor parameter order, from 0x1 for cryptoUserId up to 0x2000 for
        // muteState; for example mask 0x84 (0x4 | 0x80) keeps the user's index and networkState
        // and takes every other field from the arguments, while mask 0 uses the arguments alone.
        final String newCryptoUserId = (mask & 0x1) != 0 ? user.cryptoUserId : cryptoUserId;
        final String newDisplayName = (mask & 0x2) != 0 ? user.displayName : displayName;
        final int newIndex = (mask & 0x4) != 0 ? user.index : index;
        final ConferenceState newClientState = (mask & 0x8) != 0 ? user.clientState : clientState;
        final String newDeviceId = (mask & 0x10) != 0 ? user.deviceId : deviceId;
        final ConferenceEncryptedState newEncryptedState = (mask & 0x20) != 0 ? user.encryptedState : encryptedState;
        final ConferenceRoomEncryptedState newEncryptedRoomState = (mask & 0x40) != 0 ? user.encryptedRoomState : encryptedRoomState;
        final ConferenceUserNetworkState newNetworkState = (mask & 0x80) != 0 ? user.networkState : networkState;
        final boolean newIsMicActive = (mask & 0x100) != 0 ? user.isMicActive : isMicActive;
        final boolean newHasVideo = (mask & 0x200) != 0 ? user.hasVideo : hasVideo;
        final ConferenceUserHandRaise newRaiseHand = (mask & 0x400) != 0 ? user.raiseHand : raiseHand;
        final ConferenceUserShareVideo newShareVideo = (mask & 0x800) != 0 ? user.shareVideo : shareVideo;
        final ConferenceUserMicrophoneRequest newMicRequest = (mask & 0x1000) != 0 ? user.micRequest : micRequest;
        final ConferenceUserMuteState newMuteState = (mask & 0x2000) != 0 ? user.muteState : muteState;
        // The new instance gets fresh Lazy delegates, so derived values are recomputed rather than
        // carried over from user.
        return new ConferenceUser(newCryptoUserId, newDisplayName, newIndex, newClientState, newDeviceId, newEncryptedState, newEncryptedRoomState, newNetworkState, newIsMicActive, newHasVideo, newRaiseHand, newShareVideo, newMicRequest, newMuteState);
    }
    
    public final String getInitials() {
        // Computed from displayName by FileUtils.firstLetterUpper on the first call and reused
        // afterward; the avatar drawable delegate also reads it.
        return (String)this.initials$delegate.getValue();
    }
    
    public final void loadAvatar(final ImageView imageView) {
        // The photo URI is looked up by cryptoUserId in the shared ContactPhotoCache on every call
        // and is not stored on this object.
        final String photoUri = ContactPhotoCache.INSTANCE.getPhotoUri(this.cryptoUserId);
        // A null or empty URI skips Glide and shows the generated oval avatar at once.
        if (photoUri == null || photoUri.length() == 0) {
            imageView.setImageDrawable((AvatarPlaceholder)this.avatarDrawable$delegate.getValue());
        }
        else {
            // With a URI, Glide loads asynchronously into the view and shows the same placeholder
            // drawable until the load completes.
            final RequestBuilder request = Glide.with(imageView.getContext()).load(photoUri);
            request.placeholder((AvatarPlaceholder)this.avatarDrawable$delegate.getValue());
            request.into(imageView);
        }
    }
    
    public ConferenceUser(final String cryptoUserId, final String displayName, final int index, final ConferenceState clientState, final String deviceId, final ConferenceEncryptedState encryptedState, final ConferenceRoomEncryptedState encryptedRoomState, final ConferenceUserNetworkState networkState, final boolean isMicActive, final boolean hasVideo, final ConferenceUserHandRaise raiseHand, final ConferenceUserShareVideo shareVideo, final ConferenceUserMicrophoneRequest micRequest, final ConferenceUserMuteState muteState) {
        this.cryptoUserId = cryptoUserId;
        this.displayName = displayName;
        this.index = index;
        this.clientState = clientState;
        this.deviceId = deviceId;
        this.encryptedState = encryptedState;
        this.encryptedRoomState = encryptedRoomState;
        this.networkState = networkState;
        this.isMicActive = isMicActive;
        this.hasVideo = hasVideo;
        this.raiseHand = raiseHand;
        this.shareVideo = shareVideo;
        this.micRequest = micRequest;
        this.muteState = muteState;
        // The lambdas read fields only when first evaluated; every data field is already assigned
        // above, so a delegate evaluated at any later point sees final values.
        this.initials$delegate = CoroutineUtils.lazy(() -> FileUtils.firstLetterUpper(this.displayName));
        // Compares cryptoUserId with NativeBridge.baseUserData.getOsVersion() once, on the first
        // isCurrentUser call; Objects.equals counts two nulls as equal.
        this.isLocal$delegate = CoroutineUtils.lazy(() -> Objects.equals(this.cryptoUserId, NativeBridge.baseUserData.getOsVersion()));
        this.avatarColor$delegate = CoroutineUtils.lazy(() -> NameColorMapper.INSTANCE.colorFor(this.displayName));
        // Forces both the initials and colour delegates on first use, so building the drawable
        // computes all three values.
        this.avatarDrawable$delegate = CoroutineUtils.lazy(() -> FileUtils.createOvalAvatar(getInitials(), ((Number)this.avatarColor$delegate.getValue()).intValue()));
    }
    
    /**
     * Every set bit of mask replaces the matching argument with its default value.
     */
    public ConferenceUser(final String cryptoUserId, final String displayName, final int index, final ConferenceState clientState, final String deviceId, final ConferenceEncryptedState encryptedState, final ConferenceRoomEncryptedState encryptedRoomState, final ConferenceUserNetworkState networkState, final boolean isMicActive, final boolean hasVideo, final ConferenceUserHandRaise raiseHand, final ConferenceUserShareVideo shareVideo, final ConferenceUserMicrophoneRequest micRequest, final ConferenceUserMuteState muteState, final int mask) {
        // Bits 0x1 and 0x2 are never tested, so cryptoUserId and displayName are always taken as
        // passed; the other bits sit at the same positions as in copy. For example mask 0x300
        // yields isMicActive true and hasVideo false whatever was passed, and bit 0x8 yields
        // ConferenceState.UNKNOWN.
        this(cryptoUserId, displayName,
                (mask & 0x4) != 0x0 ? 0 : index,
                (mask & 0x8) != 0x0 ? ConferenceState.UNKNOWN : clientState,
                (mask & 0x10) != 0x0 ? "" : deviceId,
                (mask & 0x20) != 0x0 ? null : encryptedState,
                (mask & 0x40) != 0x0 ? null : encryptedRoomState,
                (mask & 0x80) != 0x0 ? null : networkState,
                (mask & 0x100) != 0x0 ? true : isMicActive,
                (mask & 0x200) != 0x0 ? false : hasVideo,
                (mask & 0x400) != 0x0 ? null : raiseHand,
                (mask & 0x800) != 0x0 ? null : shareVideo,
                (mask & 0x1000) != 0x0 ? null : micRequest,
                (mask & 0x2000) != 0x0 ? null : muteState);
    }
    
    /**
     * Trace: for "Team Blue" the first space is at 4, substring(0, 6) is "Team B", and the result
     * is "Team B.". With no space indexOf gives -1, so "Team" becomes "T."; an empty string, or a
     * name whose first space is its last character, makes substring throw
     * StringIndexOutOfBoundsException. Only the argument is read, never this.displayName.
     */
    public final String abbreviateName(final String displayName) {
        // keeps the text up to and including the first letter after the first space
        final String substring = displayName.substring(0, displayName.indexOf(" ") + 2);
        return substring + ".";
    }
    
    public final boolean isCurrentUser() {
        // Unboxes the Lazy result, so the comparison runs only once per instance.
        return (Boolean)this.isLocal$delegate.getValue();
    }
    
    @Override
    public int describeContents() {
        // Zero declares that writeToParcel writes no file descriptors.
        return 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ConferenceUser)) {
                return false;
            }
            final ConferenceUser conferenceUser = (ConferenceUser)o;
            // All fourteen data fields must match, compared with Objects.equals so that null
            // matches null; the Lazy delegates are ignored, so it does not matter which derived
            // values have already been computed.
            if (!Objects.equals(this.cryptoUserId, conferenceUser.cryptoUserId) || !Objects.equals(this.displayName, conferenceUser.displayName) || this.index != conferenceUser.index || !Objects.equals(this.clientState, conferenceUser.clientState) || !Objects.equals(this.deviceId, conferenceUser.deviceId) || !Objects.equals(this.encryptedState, conferenceUser.encryptedState) || !Objects.equals(this.encryptedRoomState, conferenceUser.encryptedRoomState) || !Objects.equals(this.networkState, conferenceUser.networkState) || this.isMicActive != conferenceUser.isMicActive || this.hasVideo != conferenceUser.hasVideo || !Objects.equals(this.raiseHand, conferenceUser.raiseHand) || !Objects.equals(this.shareVideo, conferenceUser.shareVideo) || !Objects.equals(this.micRequest, conferenceUser.micRequest) || !Objects.equals(this.muteState, conferenceUser.muteState)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final String cryptoUserId = this.cryptoUserId;
        // Starts at 0 so a null muteState contributes 0 without an else branch, the same as every
        // other null field.
        int muteStateHash = 0;
        int cryptoUserIdHash;
        if (cryptoUserId != null) {
            cryptoUserIdHash = cryptoUserId.hashCode();
        }
        else {
            cryptoUserIdHash = 0;
        }
        final String displayName = this.displayName;
        int displayNameHash;
        if (displayName != null) {
            displayNameHash = displayName.hashCode();
        }
        else {
            displayNameHash = 0;
        }
        final int index = this.index;
        final ConferenceState clientState = this.clientState;
        int clientStateHash;
        if (clientState != null) {
            clientStateHash = clientState.hashCode();
        }
        else {
            clientStateHash = 0;
        }
        final String deviceId = this.deviceId;
        int deviceIdHash;
        if (deviceId != null) {
            deviceIdHash = deviceId.hashCode();
        }
        else {
            deviceIdHash = 0;
        }
        final ConferenceEncryptedState encryptedState = this.encryptedState;
        int encryptedStateHash;
        if (encryptedState != null) {
            encryptedStateHash = encryptedState.hashCode();
        }
        else {
            encryptedStateHash = 0;
        }
        final ConferenceRoomEncryptedState encryptedRoomState = this.encryptedRoomState;
        int encryptedRoomStateHash;
        if (encryptedRoomState != null) {
            encryptedRoomStateHash = encryptedRoomState.hashCode();
        }
        else {
            encryptedRoomStateHash = 0;
        }
        final ConferenceUserNetworkState networkState = this.networkState;
        int networkStateHash;
        if (networkState != null) {
            networkStateHash = networkState.hashCode();
        }
        else {
            networkStateHash = 0;
        }
        final int micActiveHash = this.isMicActive ? 1 : 0;
        final int hasVideoHash = this.hasVideo ? 1 : 0;
        final ConferenceUserHandRaise raiseHand = this.raiseHand;
        int raiseHandHash;
        if (raiseHand != null) {
            raiseHandHash = raiseHand.hashCode();
        }
        else {
            raiseHandHash = 0;
        }
        final ConferenceUserShareVideo shareVideo = this.shareVideo;
        int shareVideoHash;
        if (shareVideo != null) {
            shareVideoHash = shareVideo.hashCode();
        }
        else {
            shareVideoHash = 0;
        }
        final ConferenceUserMicrophoneRequest micRequest = this.micRequest;
        int micRequestHash;
        if (micRequest != null) {
            micRequestHash = micRequest.hashCode();
        }
        else {
            micRequestHash = 0;
        }
        final ConferenceUserMuteState muteState = this.muteState;
        if (muteState != null) {
            muteStateHash = muteState.hashCode();
        }
        // Folds the field hashes in the same order equals checks them, using multiplier 31 and
        // letting int overflow wrap; equal objects produce equal hashes because both methods read
        // the same fields.
        return ((((((((((((cryptoUserIdHash * 31 + displayNameHash) * 31 + index) * 31 + clientStateHash) * 31 + deviceIdHash) * 31 + encryptedStateHash) * 31 + encryptedRoomStateHash) * 31 + networkStateHash) * 31 + micActiveHash) * 31 + hasVideoHash) * 31 + raiseHandHash) * 31 + shareVideoHash) * 31 + micRequestHash) * 31 + muteStateHash;
    }
    
    @Override
    public String toString() {
        // Prints every data field but no derived value, so logging an instance never triggers the
        // Lazy delegates.
        final StringBuilder sb = new StringBuilder();
        sb.append("ConferenceUser(cryptoUserId=");
        sb.append(this.cryptoUserId);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", clientState=");
        sb.append(this.clientState);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", encryptedState=");
        sb.append(this.encryptedState);
        sb.append(", encryptedRoomState=");
        sb.append(this.encryptedRoomState);
        sb.append(", networkState=");
        sb.append(this.networkState);
        sb.append(", isMicActive=");
        sb.append(this.isMicActive);
        sb.append(", hasVideo=");
        sb.append(this.hasVideo);
        sb.append(", raiseHand=");
        sb.append(this.raiseHand);
        sb.append(", shareVideo=");
        sb.append(this.shareVideo);
        sb.append(", micRequest=");
        sb.append(this.micRequest);
        sb.append(", muteState=");
        sb.append(this.muteState);
        sb.append(")");
        return sb.toString();
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.cryptoUserId);
        parcel.writeString(this.displayName);
        parcel.writeInt(this.index);
        // clientState is stored by name, so it must not be null here; CREATOR maps the name back
        // with Enum.valueOf, which throws IllegalArgumentException for a name that is not a
        // ConferenceState constant.
        parcel.writeString(this.clientState.name());
        parcel.writeString(this.deviceId);
        // writeParcelable records the class with the value and accepts null, so the two encrypted
        // states need no separate presence flag.
        parcel.writeParcelable(this.encryptedState, flags);
        parcel.writeParcelable(this.encryptedRoomState, flags);
        final ConferenceUserNetworkState networkState = this.networkState;
        // Each nested optional value is written as a 1/0 presence int followed by its own fields;
        // the reader checks that int before calling the nested CREATOR, so dropping either side
        // misaligns every later field.
        if (networkState != null) {
            parcel.writeInt(1);
            networkState.writeToParcel(parcel, 0);
        }
        else {
            parcel.writeInt(0);
        }
        // Booleans travel as 1 or 0 ints and are read back as != 0.
        parcel.writeInt(this.isMicActive ? 1 : 0);
        parcel.writeInt(this.hasVideo ? 1 : 0);
        final ConferenceUserHandRaise raiseHand = this.raiseHand;
        if (raiseHand != null) {
            parcel.writeInt(1);
            raiseHand.writeToParcel(parcel, 0);
        }
        else {
            parcel.writeInt(0);
        }
        final ConferenceUserShareVideo shareVideo = this.shareVideo;
        if (shareVideo != null) {
            parcel.writeInt(1);
            shareVideo.writeToParcel(parcel, 0);
        }
        else {
            parcel.writeInt(0);
        }
        final ConferenceUserMicrophoneRequest micRequest = this.micRequest;
        if (micRequest != null) {
            parcel.writeInt(1);
            micRequest.writeToParcel(parcel, 0);
        }
        else {
            parcel.writeInt(0);
        }
        final ConferenceUserMuteState muteState = this.muteState;
        if (muteState != null) {
            parcel.writeInt(1);
            muteState.writeToParcel(parcel, 0);
        }
        else {
            parcel.writeInt(0);
        }
    }
    
    static {
        CREATOR = new Creator() {
            public ConferenceUser createFromParcel(final Parcel parcel) {
                // Java evaluates constructor arguments left to right, so these reads run in the
                // same order writeToParcel wrote the fields; reordering either side shifts
                // everything after it. Each presence int is read immediately before its nested
                // value.
                return new ConferenceUser(parcel.readString(), parcel.readString(), parcel.readInt(), Enum.valueOf(ConferenceState.class, parcel.readString()), parcel.readString(), (ConferenceEncryptedState)parcel.readParcelable(ConferenceUser.class.getClassLoader()), (ConferenceRoomEncryptedState)parcel.readParcelable(ConferenceUser.class.getClassLoader()), ((parcel.readInt() != 0) ? ConferenceUserNetworkState.CREATOR.createFromParcel(parcel) : null), parcel.readInt() != 0, parcel.readInt() != 0, (ConferenceUserHandRaise)((parcel.readInt() != 0) ? ConferenceUserHandRaise.CREATOR.createFromParcel(parcel) : null), (ConferenceUserShareVideo)((parcel.readInt() != 0) ? ConferenceUserShareVideo.CREATOR.createFromParcel(parcel) : null), (ConferenceUserMicrophoneRequest)((parcel.readInt() != 0) ? ConferenceUserMicrophoneRequest.CREATOR.createFromParcel(parcel) : null), (ConferenceUserMuteState)((parcel.readInt() != 0) ? ConferenceUserMuteState.CREATOR.createFromParcel(parcel) : null));
            }
            
            public ConferenceUser[] newArray(final int size) {
                // Required by Parcelable.Creator for typed arrays; the elements start out null.
                return new ConferenceUser[size];
            }
        };
    }
}
