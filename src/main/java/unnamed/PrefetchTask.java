package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One pending item prefetch of a RecyclerView: immediate tasks (inside the prefetch window) run
 * first, then faster-scrolling views, then items nearer the viewport. SwitchComparator kind 6
 * orders them.
 */
public final class PrefetchTask {
    public boolean immediate;
    public int velocity;
    public int distance;
    public RecyclerView recyclerView;
    public int position;

    public void clear() {
        this.immediate = false;
        this.velocity = 0;
        this.distance = 0;
        this.recyclerView = null;
        this.position = 0;
    }
}
