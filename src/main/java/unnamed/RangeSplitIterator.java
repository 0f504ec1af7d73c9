/*
 * Splits the owner's input text into the pieces between matches from its finder function,
 * producing one piece at a time. fetchNext asks the finder for a match starting at nextStart,
 * emits the range from position up to the match, and moves position past it. When no match
 * remains, it emits the tail and sets nextStart to -1. In state, -1 means not yet fetched, 1 means
 * current holds a range, and 0 means finished, so hasNext and next together fetch once per
 * element.
 */
package unnamed;

import java.util.Iterator;

public final class RangeSplitIterator implements Iterator, IterableMarker {
    public final FileTreeSpec source;
    public v52 current;
    public int position;
    public int state;
    public int nextStart;

    public RangeSplitIterator(FileTreeSpec owner) {
        source = owner;
        state = -1;
        int len = ((CharSequence) owner.input).length();
        // Both cursors start at 0, clamped within the input length.
        nextStart = position = MathUtils.clampIndex(0, 0, len);
    }

    public final void fetchNext() {
        v52 result;
        int start;
        int end;
        j24 result2;

        CharSequence input = (CharSequence) source.input;

        if (nextStart < 0) {
            state = 0;
            current = null;
        } else {
            // A start past the end arises, for example, after an empty match at the last index.
            // The remaining tail is emitted and the next fetch ends the iteration.
            if (nextStart > input.length()) {
                Object empty = v52.m;
                start = position;
                end = input.length() - 1;
                // The tail covers position through the last index, inclusive. For "a,b" after the
                // comma, position 2 gives 2..2.
                result = new v52(start, end, 1);
                current = result;
                nextStart = -1;
            } else {
                result2 = (j24) ((BinaryFunction) source.finder).invoke(input, nextStart);

                if (result2 == null) {
                    Object empty = v52.m;
                    start = position;
                    end = input.length() - 1;
                    result = new v52(start, end, 1);
                    current = result;
                    nextStart = -1;
                } else {
                    // c holds the match start and d its length. For "a,b" with a comma match at 1
                    // of length 1, this emits createRange(0, 1) and moves position and nextStart
                    // to 2.
                    int num1 = ((Number) result2.c).intValue();
                    int length = ((Number) result2.d).intValue();

                    current = MathUtils.createRange(position, num1);
                    position = num1 + length;
                    // An empty match must still advance the search by one.
                    nextStart = position + (length == 0 ? 1 : 0);
                }
            }

            state = 1;
        }
    }

    @Override
    public boolean hasNext() {
        if (state == -1) {
            fetchNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (state == -1) {
            fetchNext();
        }
        // Once the text is exhausted, next reports no element through throwNoSuchElement.
        if (state == 0) {
            SwitchDispatcher.throwNoSuchElement();
            return null;
        }

        // Clearing current and setting state back to -1 makes the following call fetch a fresh
        // range.
        v52 curr = current;
        current = null;
        state = -1;
        return curr;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
