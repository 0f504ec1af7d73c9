package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import io.livekit.android.room.participant.Participant;

import kotlin.collections.IndexedValue;

import java.util.Comparator;
import java.util.WeakHashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * One comparator for many element types. kind picks the ordering, and both arguments must be of
 * the type that case casts to, or a ClassCastException follows.
 */
public final class SwitchComparator implements Comparator
{
    public final int kind;


    public SwitchComparator(int i) {
        this.kind = i;
    }

    @Override
    final public int compare(Object obj, Object obj2) {

        switch (this.kind) {
            case 0:
                int[] iArr = (int[]) obj;
                int[] iArr2 = (int[]) obj2;
                return iArr[0] - iArr2[0];
            case 1:
                RankedEntry first = (RankedEntry) obj;
                RankedEntry second = (RankedEntry) obj2;
                int i = first.rank;
                int i2 = second.rank;
                if (i == i2) {
                    return 0;
                }
                return i > i2 ? 1 : -1;
            case 2:
                // The arguments are read swapped, so higher scores sort first.
                ScoredItem scoredRight = (ScoredItem) obj2;
                ScoredItem scoredLeft = (ScoredItem) obj;
                return CodecUtils.compare(scoredRight.score(), scoredLeft.score());
            case 3:
                String string = (String) obj;
                String string2 = (String) obj2;
                string.getClass();
                string2.getClass();
                // Characters before index 4 are never compared, so "abcdX" and "wxyzX" compare
                // equal.
                int min = Math.min(string.length(), string2.length());
                for (int i3 = 4; i3 < min; i3++) {
                    char charAt = string.charAt(i3);
                    char charAt2 = string2.charAt(i3);
                    if (charAt != charAt2) {
                        if (Intrinsics.compare(charAt, charAt2) >= 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
                // When the shared part matches, the shorter string comes first.
                if (string.length() == string2.length()) {
                    return 0;
                }
                if (string.length() < string2.length()) {
                    return -1;
                }
                return 1;
            case 4:
                View view = (View) obj;
                View view2 = (View) obj2;
                // Higher Z sorts first, which gives descending elevation order.
                float g = ViewCompat.getZ(view);
                float g2 = ViewCompat.getZ(view2);
                if (g > g2) {
                    return -1;
                } else if (g < g2) {
                    return 1;
                } else {
                    return 0;
                }
            case 5:
                IndexedValue entry = (IndexedValue) obj;
                IndexedValue entry2 = (IndexedValue) obj2;
                return entry.getIndex() - entry2.getIndex();
            case 6:
                PrefetchTask task = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;
                // Order: tasks with a recyclerView first, then immediate ones, then higher
                // velocity, then smaller distance.
                if ((task.recyclerView == null) != (task2.recyclerView == null)) {
                    return task.recyclerView == null ? 1 : -1;
                } else if (task.immediate == task2.immediate) {
                    int i4 = task2.velocity - task.velocity;
                    if (i4 != 0) {
                        return i4;
                    }
                    int i5 = task.distance - task2.distance;
                    if (i5 != 0) {
                        return i5;
                    }
                    return 0;
                } else if (task.immediate) {
                    return -1;
                } else {
                    return 1;
                }
            case 7:
                int[] iArr3 = (int[]) obj;
                int[] iArr4 = (int[]) obj2;
                int i6 = iArr3[0];
                int i7 = iArr4[0];
                if (i6 < i7) {
                    return -1;
                }
                return i6 == i7 ? 0 : 1;
            case 8:
                z65 variable = (z65) obj;
                z65 variable2 = (z65) obj2;
                return variable.d - variable2.d;
            case 9:
                // Swapped as in case 2, so larger weight comes first. Cases 9 and 10 give the same
                // order.
                RecentEmojiEntry weighted = (RecentEmojiEntry) obj2;
                RecentEmojiEntry weighted2 = (RecentEmojiEntry) obj;
                return CodecUtils.compare(weighted.time, weighted2.time);
            case 10:
                RecentEmojiEntry weighted3 = (RecentEmojiEntry) obj2;
                RecentEmojiEntry weighted4 = (RecentEmojiEntry) obj;
                return CodecUtils.compare(weighted3.time, weighted4.time);
            case 11:
                // Participants ordered by their current audio level, quietest first.
                Participant context = (Participant) obj;
                Participant context2 = (Participant) obj2;
                return CodecUtils.compare(context.getAudioLevel(), context2.getAudioLevel());
            case 12:
                TextRun textRun = (TextRun) obj;
                TextRun textRun2 = (TextRun) obj2;
                // Runs order by baseline first; only equal baselines reach the bottom and left
                // checks below.
                int compare = Float.compare(textRun.getBaseline(), textRun2.getBaseline());
                if (compare != 0) {
                    return compare;
                }
                float d = textRun.getLeft();
                float d2 = textRun2.getLeft();
                float f = textRun.getBottom();
                float f2 = textRun2.getBottom();
                float f3 = textRun.height;
                float f4 = f - f3;
                float f5 = textRun2.height;
                float f6 = f2 - f5;
                // Runs count as one line when their bottoms are within 0.1, or when either bottom
                // lies inside the other's height span; those are ordered left to right. Otherwise
                // the smaller bottom comes first.
                if (Math.abs(f - f2) < 0.1d || (f2 >= f4 && f2 <= f) || (f >= f6 && f <= f2)) {
                    return Float.compare(d, d2);
                }
                if (f < f2) {
                    return -1;
                }
                return 1;
            case 13:
                View view3 = (View) obj;
                View view4 = (View) obj2;
                // Ascending top, so views higher on screen come first.
                return view3.getTop() - view4.getTop();
            default:
                h76 item = (h76) obj;
                h76 item2 = (h76) obj2;
                return item.a - item2.a;
        }
    }
}
