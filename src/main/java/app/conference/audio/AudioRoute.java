/*
 * Lists the audio output routes, each carrying a numeric code from 1 to 4.
 */
package app.conference.audio;

public enum AudioRoute {
  EARPIECE(1),
  BLUETOOTH(2),
  WIRED_HEADSET(3),
  SPEAKER(4);

  public final int code;

  AudioRoute(int i) {
    this.code = i;
  }
}
