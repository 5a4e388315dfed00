/*
 * Turns the participant list into numbered CubeData tiles for the grid, with other participants in
 * the first slots and the current user's tiles appended last. When the other participants reach
 * the visible limit, they are sorted with a comparator chain built around the hand-raise
 * comparator and cut to one less than the limit, which leaves a slot for the current user. The
 * previous selection in viewModel.roomUsers is read to keep the order stable and is then
 * overwritten, so each call depends on the result of the one before.
 */
package app.conference.call;

import androidx.arch.core.util.Function;

import app.conference.cube.CubeData;
import app.conference.data.ConferenceUser;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TakeSequence;

import unnamed.ChainedComparator;

public final class UserListMapper<I, O> implements Function {
    /**
     * Shared state: roomUsers is read to keep tile order stable and replaced with the new visible
     * list on every apply.
     */
    public final ConferenceViewModel viewModel;

    @Override
    public Object apply(Object obj) {
        List list;
        List users = (List) obj;
        // A null list is treated as empty, giving an empty result.
        List allUsers = users == null ? new ArrayList() : users;
        ArrayList currentUsers = new ArrayList();
        ArrayList otherUsers = new ArrayList();
        List otherUsersList = otherUsers;
        for (Object user : allUsers) {
            if (((ConferenceUser) user).isCurrentUser()) {
                currentUsers.add(user);
            } else {
                otherUsers.add(user);
            }
        }
        // The limit counts as reached at equality: with a limit of 4 and exactly 4 others, the
        // list is still sorted and cut to 3.
        if (otherUsersList.size() >= ServiceProvider.getPrefsHelper().getMaxVisibleUsers()) {
            Sequence sequence = CollectionsKt.asSequence(otherUsersList);
            ParticipantComparator handRaiseComparator = new ParticipantComparator<>();
            ChainedComparator secondComparator = new ChainedComparator<>(1, handRaiseComparator);
            ChainedComparator thirdComparator = new ChainedComparator<>(2, secondComparator);
            ChainedComparator comparator = new ChainedComparator<>(0, thirdComparator);
            Sequence sorted = SequencesKt.sortedWith(sequence, comparator);
            int count = ServiceProvider.getPrefsHelper().getMaxVisibleUsers() - 1;
            // count is negative only when the limit is 0, which throws; a limit of 1 gives count 0
            // and no tiles for other users at all.
            if (count >= 0) {
                list = SequencesKt.toList(count == 0 ? SequencesKt.emptySequence()
                        : sorted instanceof DropTakeSequence ? ((DropTakeSequence) sorted).take(count) : new TakeSequence(sorted, count));
            } else {
                throw new IllegalArgumentException(("Requested element count " + count + " is less than zero.").toString());
            }
            // Keep the previous order when every shown user is still present
            List roomUsers = this.viewModel.roomUsers;
            // Applies only when the new cut has the same size as the previous one. Users are
            // matched by cryptoUserId, and the new object takes the old slot so fresh state is
            // shown in the same place. If any earlier user is missing, the merged list is dropped
            // and the sorted order is kept.
            if (!roomUsers.isEmpty() && list.size() == roomUsers.size()) {
                ArrayList merged = new ArrayList(CoroutineUtils.collectionSizeOrDefault(roomUsers, 10));
                int allFound = 1;
                for (Object roomUser : roomUsers) {
                    Object match = null;
                    Iterator iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object next = iterator.next();
                        if (Intrinsics.areEqual(((ConferenceUser) next).cryptoUserId, ((ConferenceUser) roomUser).cryptoUserId)) {
                            match = next;
                            break;
                        }
                    }
                    ConferenceUser conferenceUser = (ConferenceUser) match;
                    if (conferenceUser == null) {
                        conferenceUser = (ConferenceUser) roomUser;
                        allFound = 0;
                    }
                    merged.add(conferenceUser);
                }
                if (allFound == 1) {
                    list = merged;
                } else if (allFound != 0) {
                    throw new NoWhenBranchMatchedException();
                }
            }
        } else {
            // Below the limit nobody is hidden, and the incoming order is kept without sorting.
            list = otherUsersList;
        }
        // Stored before the tiles are built, so the next call compares against exactly what is
        // shown now.
        this.viewModel.roomUsers = list;
        ArrayList cubes = new ArrayList(CoroutineUtils.collectionSizeOrDefault(list, 10));
        int index = 0;
        for (Object item : list) {
            // Positions are 1-based: three other users get positions 1, 2 and 3.
            int position = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ConferenceUser conferenceUser = (ConferenceUser) item;
            cubes.add(new CubeData(conferenceUser, position));
            index = position;
        }
        List result = CollectionsKt.toMutableList(cubes);
        ArrayList currentCubes = new ArrayList(CoroutineUtils.collectionSizeOrDefault(currentUsers, 10));
        Iterator currentIterator = currentUsers.iterator();
        while (currentIterator.hasNext()) {
            ConferenceUser currentUser = (ConferenceUser) currentIterator.next();
            // result does not grow inside this loop, so every current-user tile gets the same
            // position, one past the last other user; after three others, each gets 4.
            currentCubes.add(new CubeData(currentUser, result.size() + 1));
        }
        result.addAll(currentCubes);
        return result;
    }

    public UserListMapper(ConferenceViewModel conferenceViewModel) {
        this.viewModel = conferenceViewModel;
    }
}
