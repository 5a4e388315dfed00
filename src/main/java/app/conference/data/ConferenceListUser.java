/*
 * Represents one conference participant: an id, a display name, and the video, hand-raise,
 * microphone and call-state values supplied at construction. Four derived values are built lazily
 * on first read and then reused: whether this participant is the local user, their initials, a
 * colour index, and an avatar made from the initials and colour. Equality, hashing and the string
 * form use only the six constructor values, never the lazy ones.
 */
package app.conference.data;

import app.auth.session.NativeBridge;
import app.core.FileUtils;
import app.camera.logo.NameColorMapper;
import app.settings.CoroutineUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.util.Objects;

public final class ConferenceListUser {
    public ConferenceListUser(String cryptoId, String displayName, boolean hasVideo, boolean handRaise, boolean isMicActive, ConferenceState state) {
        this.cryptoId = cryptoId;
        this.displayName = displayName;
        this.hasVideo = hasVideo;
        this.handRaise = handRaise;
        this.isMicActive = isMicActive;
        this.conferenceState = state;
        // Compares cryptoId with NativeBridge.baseUserData.getOsVersion() at first read, not at
        // construction, so the result reflects that value at the moment isSelf is first accessed.
        // Two nulls count as a match under Objects.equals.
        this.isSelf = CoroutineUtils.lazy(new Function0<Object>() {
            @Override
            public Boolean invoke() {
                return Objects.equals(ConferenceListUser.this.cryptoId, NativeBridge.baseUserData.getOsVersion());
            }
        });
        this.initials = CoroutineUtils.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                return FileUtils.getInitials(ConferenceListUser.this.displayName);
            }
        });
        this.avatarColorIndex = CoroutineUtils.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                return NameColorMapper.INSTANCE.colorFor(ConferenceListUser.this.displayName);
            }
        });
        // Reading avatarInitials forces initials and avatarColorIndex first. The casts assume
        // getInitials yields a String and colorFor yields a Number, otherwise a ClassCastException
        // is thrown here.
        this.avatarInitials = CoroutineUtils.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                return FileUtils.createAvatar((String) ConferenceListUser.this.initials.getValue(),
                        ((Number) ConferenceListUser.this.avatarColorIndex.getValue()).intValue());
            }
        });
    }

    public final String cryptoId;
    public final String displayName;
    public final boolean hasVideo;
    public final boolean handRaise;
    public final boolean isMicActive;
    public final ConferenceState conferenceState;
    /**
     * These use the raw Lazy type, so callers must cast getValue() results, for example isSelf to
     * Boolean.
     */
    public final Lazy isSelf;
    public final Lazy initials;
    public final Lazy avatarColorIndex;
    public final Lazy avatarInitials;

    @Override
    public int hashCode() {
        // Leaves out the four Lazy fields. Two equal users may therefore still report different
        // isSelf values if the compared outside value changed between their first reads.
        String cryptoId = this.cryptoId;
        int hash = ((cryptoId != null ? cryptoId.hashCode() : 0) * 31);

        String displayName = this.displayName;
        hash = hash + (displayName != null ? displayName.hashCode() : 0);
        hash = (hash * 31);

        boolean hasVideo = this.hasVideo;
        hash += (hasVideo ? 1 : 0);
        hash = (hash * 31);

        boolean handRaise = this.handRaise;
        hash += (handRaise ? 1 : 0);

        boolean isMicActive = this.isMicActive;
        hash = (hash * 31) + (isMicActive ? 1 : 0);

        ConferenceState conferenceState = this.conferenceState;
        return (hash * 31) + (conferenceState != null ? conferenceState.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferenceListUser) {
                ConferenceListUser that = (ConferenceListUser) other;
                // All six constructor values must match; strings and state are compared
                // null-safely.
                if (Objects.equals(this.cryptoId, that.cryptoId)
                        && Objects.equals(this.displayName, that.displayName)
                        && this.hasVideo == that.hasVideo
                        && this.handRaise == that.handRaise
                        && this.isMicActive == that.isMicActive
                        && Objects.equals(this.conferenceState, that.conferenceState)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ConferenceListUser(cryptoId=" + cryptoId + ", displayName=" + displayName + ", hasVideo=" + hasVideo + ", handRaise=" + handRaise + ", isMicActive=" + isMicActive + ", conferenceState=" + conferenceState + ")";
    }
}
