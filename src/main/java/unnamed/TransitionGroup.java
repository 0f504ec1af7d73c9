package unnamed;

import java.util.ArrayList;

/**
 * A transition made of child transitions played together: seeking it seeks every child too.
 */
public final class TransitionGroup extends TransitionNode {
    public final ArrayList<TransitionNode> children = new ArrayList<>();

    public TransitionNode childAt(int index) {
        return this.children.get(index);
    }

    @Override
    public void setPlayTime(long playTime, long lastPlayTime) {
        super.setPlayTime(playTime, lastPlayTime);
        for (TransitionNode child : this.children) {
            child.setPlayTime(playTime, lastPlayTime);
        }
    }
}
