/*
 * An abstract widget that keeps its children in an array that starts with room for four. Only the
 * first childCount entries count as children.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChildContainer extends ConstraintWidget {
    public ConstraintWidget[] children;
    public int childCount;

    public ChildContainer() {
        this.children = new ConstraintWidget[4];
        this.childCount = 0;
    }

    /**
     * Adds each child to the group's widget list once, skipping children already present. A second
     * pass then lets MathUtils.findDependents walk from each child along the given orientation.
     */
    public final void addDependents(final int orientation, final WidgetGroup group, final ArrayList list) {
        for (int i = 0; i < this.childCount; ++i) {
            final ConstraintWidget constraintWidget = this.children[i];
            final ArrayList widgets = group.widgets;
            if (!widgets.contains(constraintWidget)) {
                widgets.add(constraintWidget);
            }
        }
        for (int j = 0; j < this.childCount; ++j) {
            MathUtils.findDependents(this.children[j], orientation, list, group);
        }
    }

    public void onReset() {
    }
}
