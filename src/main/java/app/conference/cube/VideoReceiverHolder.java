package app.conference.cube;

import app.conference.video.ActionDispatcher;

import j1.s.b.k;

/**
 * Wraps one dispatcher, which is set once at construction.
 */
public final class VideoReceiverHolder {
  public final ActionDispatcher<?> videoReceiver;

  public VideoReceiverHolder(ActionDispatcher<?> actionDispatcher) {
    k.g(actionDispatcher, "videoReceiver");
    this.videoReceiver = actionDispatcher;
  }
}
