/*
 * Node of a trie whose child keys are ints, kept in a SparseArray. insert stores a KeyMapper at
 * the end of the path it creates.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTrieNode {
    public KeyMapper value;
    public final SparseArray children;

    public SparseTrieNode(int initialCapacity) {
        children = new SparseArray(initialCapacity);
    }

    /**
     * Walks or creates one child per index from idx through limit, using keyMapper.map(index) as
     * the key, and stores keyMapper as the value of the last node. For example, idx 0 and limit 2
     * builds map(0) → map(1) → map(2). If limit is not above idx, only the child keyed by map(idx)
     * gets the value. Each index adds one level of recursion.
     */
    public final void insert(KeyMapper keyMapper, int idx, int limit) {
        SparseTrieNode node = (SparseTrieNode) children.get(keyMapper.map(idx));
        if (node == null) {
            node = new SparseTrieNode(1);
            children.put(keyMapper.map(idx), node);
        }
        if (limit > idx) {
            node.insert(keyMapper, idx + 1, limit);
        } else {
            node.value = keyMapper;
        }
    }
}
