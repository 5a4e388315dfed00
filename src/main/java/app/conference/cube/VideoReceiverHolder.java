/*
 * Wraps one non-null action dispatcher as a video receiver, rejecting null at construction.
 */
package app.conference.cube;

import app.conference.video.ActionDispatcher;

import kotlin.jvm.internal.Intrinsics;

public final class VideoReceiverHolder {
  public final ActionDispatcher<?> videoReceiver;

  public VideoReceiverHolder(ActionDispatcher<?> actionDispatcher) {
    Intrinsics.checkNotNullParameter(actionDispatcher, "videoReceiver");
    this.videoReceiver = actionDispatcher;
  }
}
