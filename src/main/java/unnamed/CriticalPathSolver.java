/*
 * Propagates times through linked ProgressBase nodes. computeLatestTime keeps the minimum of
 * baseTime and each dependent's recursive result at baseTime plus the dependent's offset, and
 * computeEarliestTime keeps the maximum. Dependents that share the node's owner are skipped, and a
 * node whose owner is a ChainedProgressParent stops the walk. When the node is its owner's end, or
 * its owner's start, the owner's span links it to the opposite node.
 */
package unnamed;

import java.util.ArrayList;

public final class CriticalPathSolver {
    public ProgressParent root;
    public ArrayList children;

    public static long computeLatestTime(ProgressBase group, long baseTime) {
        ProgressParent parent = group.owner;
        ArrayList childrenList = group.dependents;

        // A chained owner short-circuits the call: baseTime comes back unchanged and no dependents
        // are visited.
        if (parent instanceof ChainedProgressParent) {
            return baseTime;
        }

        long minChildLatestTime = baseTime;
        int childrenCount = childrenList.size();

        for (int i = 0; i < childrenCount; i++) {
            Object rawChild = childrenList.get(i);
            if (!(rawChild instanceof ProgressBase)) {
                continue;
            }

            ProgressBase childGroup = (ProgressBase) rawChild;
            // Only links that cross into another owner are followed.
            if (childGroup.owner == parent) {
                continue;
            }

            // Example: with baseTime 100, a dependent at offset 20 that has no dependents and is
            // not its owner's end yields 120, and min(100, 120) keeps 100.
            long candidateLatestTime = childGroup.offset + baseTime;
            long childLatestTime = computeLatestTime(childGroup, candidateLatestTime);
            minChildLatestTime = Math.min(minChildLatestTime, childLatestTime);
        }

        ProgressBase startChild = parent.start;
        ProgressBase endChild = parent.end;

        // Example: baseTime 100 and span 30 give 70, and a start offset of 5 gives 65, which is
        // compared with the start's own result. The owner must be non-null once the chained check
        // has passed.
        if (group == endChild) {
            long parentAdjustedTime = baseTime - parent.getSpan();
            long startLatest = computeLatestTime(startChild, parentAdjustedTime);
            long adjusted = parentAdjustedTime - startChild.offset;
            return Math.min(minChildLatestTime, Math.min(startLatest, adjusted));
        }

        return minChildLatestTime;
    }

    public static long computeEarliestTime(ProgressBase group, long baseTime) {
        ProgressParent parent = group.owner;
        ArrayList childrenList = group.dependents;

        if (parent instanceof ChainedProgressParent) {
            return baseTime;
        }

        long maxChildEarliestTime = baseTime;
        int childrenCount = childrenList.size();

        for (int i = 0; i < childrenCount; i++) {
            Object rawChild = childrenList.get(i);
            if (!(rawChild instanceof ProgressBase)) {
                continue;
            }

            ProgressBase childGroup = (ProgressBase) rawChild;
            if (childGroup.owner == parent) {
                continue;
            }

            long candidateEarliestTime = childGroup.offset + baseTime;
            long childEarliest = computeEarliestTime(childGroup, candidateEarliestTime);
            maxChildEarliestTime = Math.max(maxChildEarliestTime, childEarliest);
        }

        ProgressBase startChild = parent.start;
        ProgressBase endChild = parent.end;

        // This mirrors the end case: baseTime 100 plus span 30 gives 130, and an end offset of 5
        // adds 125 to the maximum.
        if (group == startChild) {
            long parentAdjustedTime = parent.getSpan() + baseTime;
            long endEarliest = computeEarliestTime(endChild, parentAdjustedTime);
            long adjusted = parentAdjustedTime - endChild.offset;
            return Math.max(maxChildEarliestTime, Math.max(endEarliest, adjusted));
        }

        return maxChildEarliestTime;
    }
}
