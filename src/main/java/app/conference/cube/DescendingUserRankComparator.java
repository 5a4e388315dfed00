/*
 * Orders cube views by the start epoch of their user's shared video. The second view's epoch is
 * passed first, so the usual order is swapped. The view's data and user are read through null
 * checks.
 */
package app.conference.cube;

import app.conference.data.ConferenceUser;
import app.conference.data.ConferenceUserShareVideo;
import app.settings.CoroutineUtils;

import java.util.Comparator;

public final class DescendingUserRankComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T cubeView, T cubeView2) {
    ConferenceUser conferenceUser;
    ConferenceUser conferenceUser2;
    ConferenceUserShareVideo shareVideo;
    ConferenceUserShareVideo shareVideo2;
    CubeData data = ((CubeView) cubeView2).getData();
    long j = 0;
    // Missing data, a missing user or no shared video all count as epoch 0.
    long startEpoch = (data == null || (conferenceUser2 = data.user) == null || (shareVideo2 = conferenceUser2.shareVideo) == null) ? 0 : shareVideo2.startEpoch;
    CubeData data2 = ((CubeView) cubeView).getData();
    if (data2 != null && (conferenceUser = data2.user) != null && (shareVideo = conferenceUser.shareVideo) != null) {
      j = shareVideo.startEpoch;
    }
    return CoroutineUtils.compareValues(startEpoch, j);
  }
}
