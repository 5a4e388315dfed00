/*
 * Orders cube data by the start epoch of each user's shared video, passing the second item's epoch
 * to compareValues first so the usual order is swapped; a user with no shared video counts as
 * epoch 0.
 */
package app.conference.cube;

import app.conference.data.ConferenceUserShareVideo;
import app.settings.CoroutineUtils;

import java.util.Comparator;

public final class AscendingUserRankComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T cubeData, T cubeData2) {
    ConferenceUserShareVideo shareVideo = ((CubeData) cubeData2).user.shareVideo;
    long startEpoch = shareVideo != null ? shareVideo.startEpoch : 0L;
    ConferenceUserShareVideo shareVideo2 = ((CubeData) cubeData).user.shareVideo;
    return CoroutineUtils.compareValues(startEpoch, shareVideo2 != null ? shareVideo2.startEpoch : 0L);
  }
}
