/*
 * Holds the call audio snapshot that the router publishes: the mute flag, the active route and the
 * routes on offer. Equality and hash code take all three fields into account, so snapshots built
 * from the same values compare equal.
 */
package app.conference.audio;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConferenceAudioState {
  public final AudioRoute activeRoute;
  public final boolean muted;
  public final List<AudioRoute> supportedModes;

  public ConferenceAudioState(boolean z, AudioRoute audioRoute, List<? extends AudioRoute> list) {
    Intrinsics.checkNotNullParameter(audioRoute, "activeRoute");
    // Both the route and the list must be non-null. The list reference is stored as given, not
    // copied.
    Intrinsics.checkNotNullParameter(list, "supportedModes");
    this.muted = z;
    this.activeRoute = audioRoute;
    this.supportedModes = (List<AudioRoute>) list;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ConferenceAudioState) {
        ConferenceAudioState other = (ConferenceAudioState) obj;
        // Lists are compared element by element in order, so the same routes in a different order
        // are unequal.
        if (this.muted == other.muted && Intrinsics.areEqual(this.activeRoute, other.activeRoute)
            && Intrinsics.areEqual(this.supportedModes, other.supportedModes)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // This is the usual 31-multiplier combination. For example, with muted true it computes (1*31
    // + route hash)*31 + list hash.
    int hashCode = this.muted ? 1 : 0;
    int i = hashCode * 31;
    AudioRoute audioRoute = this.activeRoute;
    int i2 = (i + (audioRoute != null ? audioRoute.hashCode() : 0)) * 31;
    List<AudioRoute> list = this.supportedModes;
    return i2 + (list != null ? list.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("ConferenceAudioState(isMute=");
    builder.append(this.muted);
    builder.append(", activeRoute=");
    builder.append(this.activeRoute);
    builder.append(", supportedModes=");
    builder.append(this.supportedModes);
    builder.append(")");
    return builder.toString();
  }
}
