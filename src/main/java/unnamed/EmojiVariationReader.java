/*
 * Holds the walking state over a trie of emoji sequences: the root, the current node, an offset, a
 * state value, the previous node and the last code point. hasVariationSelector reads a flag from
 * the current node's table and falls back to checking the code point.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiVariationReader {
    public final SparseTrieNode root;
    public SparseTrieNode current;
    public int offset;
    public int state;
    public SparseTrieNode previous;
    public int codePoint;

    public EmojiVariationReader(SparseTrieNode root) {
        this.root = root;
        this.state = 1;
        this.current = root;
    }

    public final void reset() {
        // Only state, current node and offset go back to their starting values; previous and
        // codePoint keep what they had.
        this.state = 1;
        this.current = this.root;
        this.offset = 0;
    }

    public final boolean hasVariationSelector() {
        CollectionIterator table = this.current.value.getBuffer();
        // A zero offset is treated as an absent field. Otherwise, the byte at that offset from the
        // table's index serves as the flag.
        int fieldOffset = table.readShort(6);
        if (fieldOffset != 0 && ((ByteBuffer) table.buffer).get(fieldOffset + table.index) != 0) {
            return true;
        } else {
            // U+FE0F, the emoji presentation selector
            return this.codePoint == 65039;
        }
    }
}
