/*
 * Bundles many unrelated orderings into one Comparator, chosen by the kind fixed at construction.
 * Each kind casts both arguments to its own type, so an instance must only see the element type
 * its kind expects. Any kind above 13 uses the default ordering.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import io.livekit.android.room.participant.Participant;

import kotlin.collections.IndexedValue;

import java.util.Comparator;
import java.util.WeakHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchComparator implements Comparator
{
    public final int kind;


    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    final public int compare(Object left, Object right) {

        switch (this.kind) {
            // Kind 0 orders int arrays ascending by element 0, using subtraction.
            case 0:
                int[] leftArray = (int[]) left;
                int[] rightArray = (int[]) right;
                return leftArray[0] - rightArray[0];
            case 1:
                // Kind 1 orders by ascending rank, and equal ranks compare as 0.
                RankedEntry first = (RankedEntry) left;
                RankedEntry second = (RankedEntry) right;
                int leftRank = first.rank;
                int rightRank = second.rank;
                if (leftRank == rightRank) {
                    return 0;
                }
                return leftRank > rightRank ? 1 : -1;
            case 2:
                // Kind 2 passes right first, so higher scores sort before lower ones.
                ScoredItem scoredRight = (ScoredItem) right;
                ScoredItem scoredLeft = (ScoredItem) left;
                return Integer.compare(scoredRight.score(), scoredLeft.score());
            case 3:
                String leftString = (String) left;
                String rightString = (String) right;
                // getClass throws on a null string before any comparison.
                leftString.getClass();
                rightString.getClass();
                int min = Math.min(leftString.length(), rightString.length());
                // Kind 3 ignores the first four characters. It compares from index 4 character by
                // character, then puts the shorter string first. For example, "abcdX" against
                // "wxyzA" compares 'X' with 'A' and returns 1, and "abcd" against "zzzz" returns
                // 0.
                for (int i = 4; i < min; i++) {
                    char charAt = leftString.charAt(i);
                    char charAt2 = rightString.charAt(i);
                    if (charAt != charAt2) {
                        if (Intrinsics.compare(charAt, charAt2) >= 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
                if (leftString.length() == rightString.length()) {
                    return 0;
                }
                if (leftString.length() < rightString.length()) {
                    return -1;
                }
                return 1;
            case 4:
                View leftView = (View) left;
                View rightView = (View) right;
                float leftZ = ViewCompat.getZ(leftView);
                float rightZ = ViewCompat.getZ(rightView);
                // Kind 4 puts views with higher Z first.
                if (leftZ > rightZ) {
                    return -1;
                } else if (leftZ < rightZ) {
                    return 1;
                } else {
                    return 0;
                }
            case 5:
                IndexedValue leftEntry = (IndexedValue) left;
                IndexedValue rightEntry = (IndexedValue) right;
                // Kind 5 orders indexed values by ascending index.
                return leftEntry.getIndex() - rightEntry.getIndex();
            case 6:
                PrefetchTask leftTask = (PrefetchTask) left;
                PrefetchTask rightTask = (PrefetchTask) right;
                // Kind 6 puts tasks with a recyclerView before those without, then immediate tasks
                // first, then higher velocity, then smaller distance. For example, two
                // non-immediate tasks with velocities 5 and 8 give 8 - 5 = 3, putting the right
                // one first.
                if ((leftTask.recyclerView == null) != (rightTask.recyclerView == null)) {
                    return leftTask.recyclerView == null ? 1 : -1;
                } else if (leftTask.immediate == rightTask.immediate) {
                    int velocityDiff = rightTask.velocity - leftTask.velocity;
                    if (velocityDiff != 0) {
                        return velocityDiff;
                    }
                    int distanceDiff = leftTask.distance - rightTask.distance;
                    if (distanceDiff != 0) {
                        return distanceDiff;
                    }
                    return 0;
                } else if (leftTask.immediate) {
                    return -1;
                } else {
                    return 1;
                }
            case 7:
                int[] leftPair = (int[]) left;
                int[] rightPair = (int[]) right;
                int leftFirst = leftPair[0];
                int rightFirst = rightPair[0];
                // Kind 7 is ascending by element 0 like kind 0, but uses comparisons rather than
                // subtraction.
                if (leftFirst < rightFirst) {
                    return -1;
                }
                return leftFirst == rightFirst ? 0 : 1;
            case 8:
                z65 variable = (z65) left;
                z65 variable2 = (z65) right;
                // Kind 8 orders ascending by field d.
                return variable.d - variable2.d;
            case 9:
                RecentEmojiEntry rightEmoji = (RecentEmojiEntry) right;
                RecentEmojiEntry leftEmoji = (RecentEmojiEntry) left;
                // Kinds 9 and 10 behave identically: larger time comes first, so the most recent
                // entry leads.
                return Long.compare(rightEmoji.time, leftEmoji.time);
            case 10:
                RecentEmojiEntry rightRecent = (RecentEmojiEntry) right;
                RecentEmojiEntry leftRecent = (RecentEmojiEntry) left;
                return Long.compare(rightRecent.time, leftRecent.time);
            case 11:
                // Participants ordered by their current audio level, quietest first.
                Participant leftParticipant = (Participant) left;
                Participant rightParticipant = (Participant) right;
                return Float.compare(leftParticipant.getAudioLevel(), rightParticipant.getAudioLevel());
            case 12:
                TextRun leftRun = (TextRun) left;
                TextRun rightRun = (TextRun) right;
                // Kind 12 orders text runs by baseline first.
                int compare = Float.compare(leftRun.getBaseline(), rightRun.getBaseline());
                if (compare != 0) {
                    return compare;
                }
                float leftX = leftRun.getLeft();
                float rightX = rightRun.getLeft();
                float leftBottom = leftRun.getBottom();
                float rightBottom = rightRun.getBottom();
                float leftHeight = leftRun.height;
                float leftTop = leftBottom - leftHeight;
                float rightHeight = rightRun.height;
                float rightTop = rightBottom - rightHeight;
                // With equal baselines, runs whose bottoms lie within 0.1 or whose vertical spans
                // overlap are treated as one line and ordered by left x; otherwise the smaller
                // bottom comes first. For example, a left run with bottom 20 and height 10 spans
                // 10 to 20, so a right bottom of 15 overlaps and x decides.
                if (Math.abs(leftBottom - rightBottom) < 0.1d || (rightBottom >= leftTop && rightBottom <= leftBottom) || (leftBottom >= rightTop && leftBottom <= rightBottom)) {
                    return Float.compare(leftX, rightX);
                }
                if (leftBottom < rightBottom) {
                    return -1;
                }
                return 1;
            case 13:
                View firstView = (View) left;
                View secondView = (View) right;
                // Kind 13 orders views by top edge ascending; the default kind orders ascending by
                // field a.
                return firstView.getTop() - secondView.getTop();
            default:
                h76 item = (h76) left;
                h76 item2 = (h76) right;
                return item.a - item2.a;
        }
    }
}
