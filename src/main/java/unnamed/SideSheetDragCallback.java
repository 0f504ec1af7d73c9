/*
 * Edge-specific geometry for a Material SideSheetBehavior. Every override branches on edge, so one
 * class serves sheets anchored on either side. The values come from the view's bounds, its margin
 * params and the behavior's fields J, G, D, H and y. For the right edge, offsets run from G
 * downward to getMaxOffset, and for the left edge from getMinOffset upward to getMaxOffset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends ActionBarHelper {
    @Override
    public boolean isExpandingVelocity(float velocity) {
        switch (edge) {
            case 0:
                return velocity > 0.0F;
            default:
                return velocity < 0.0F;
        }
    }

    @Override
    public int getEdgeOffset(View view) {
        switch (edge) {
            case 0:
                return view.getRight() + behavior.J;
            default:
                return view.getLeft() - behavior.J;
        }
    }

    @Override
    public boolean shouldDismiss(View child, float yvel) {
        switch (edge) {
            case 0: {
                float leftEdge = child.getLeft();
                return Math.abs(leftEdge + yvel * behavior.y) > 0.5F;
            }

            default: {
                float rightEdge = child.getRight();
                return Math.abs(rightEdge + yvel * behavior.y) > 0.5F;
            }
        }


    }

    @Override
    public boolean isFastFling(float velX, float velY) {
        switch (edge) {
            case 0:
                if (Math.abs(velX) > Math.abs(velY) && Math.abs(velX) > 500.0F) {
                    return true;
                }
                return false;
            default:
                if (Math.abs(velX) > Math.abs(velY) && Math.abs(velX) > 500.0F) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public boolean isPastHalfway(View child) {
        switch (edge) {
            case 0:
                return child.getRight() < (getMaxOffset() - getMinOffset()) / 2;
            default:
                int totalHiddenWidth = behavior.G;
                return child.getLeft() > (totalHiddenWidth + getMaxOffset()) / 2;
        }
    }

    @Override
    public int getDragDirection() {
        switch (edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }


    @Override
    public void applyMarginForOffset(ViewGroup.MarginLayoutParams layoutParams, int offset, int sideMargin) {
        SideSheetBehavior b = this.behavior;
        switch (edge) {
            case 0: {
                if (offset <= b.G) {
                    layoutParams.leftMargin = sideMargin;
                }
                return;
            }

            default: {
                if (offset <= b.G) {
                    int containerWidth = b.G;
                    int rightMargin = containerWidth - offset;
                    layoutParams.rightMargin = rightMargin;
                }
                return;
            }
        }
    }

    @Override
    public int getSettleAnchor() {
        switch (edge) {
            case 0:
                return -behavior.D;
            default:
                return getMaxOffset();
        }
    }

    @Override
    public float computeSlideOffset(int childLeft) {
        switch (edge) {
            case 0:
                float minOffset = getMinOffset();
                return (childLeft - minOffset) / (getMaxOffset() - minOffset);
            default:
                return ((float) behavior.G - (float) childLeft) / (float) (behavior.G - getMaxOffset());
        }
    }

    @Override
    public int getHiddenOffset() {
        switch (edge) {
            case 0:
                return behavior.J;
            default:
                return behavior.G;
        }
    }

    @Override
    public int getMinOffset() {
        switch (edge) {
            case 0:
                return -behavior.D - behavior.J;
            default:
                return behavior.G;
        }
    }

    @Override
    public int getStartMargin(ViewGroup.MarginLayoutParams params) {
        switch (edge) {
            case 0:
                return params.leftMargin;
            default:
                return params.rightMargin;
        }
    }

    @Override
    public void setEdgeMargin(ViewGroup.MarginLayoutParams params, int value) {
        switch (edge) {
            case 0:
                params.leftMargin = value;
                return;
            default:
                params.rightMargin = value;
        }
    }

    @Override
    public int getEndMargin(ViewGroup.MarginLayoutParams params) {
        switch (edge) {
            case 0:
                return params.leftMargin;
            default:
                return params.rightMargin;
        }
    }

    @Override
    public int getParentEdge(CoordinatorLayout c) {
        switch (edge) {
            case 0:
                return c.getLeft();
            default:
                return c.getRight();
        }
    }

    @Override
    public int getMaxOffset() {
        switch (edge) {
            case 0:
                return Math.max(0, behavior.H + behavior.J);
            default:
                return Math.max(0, behavior.G - behavior.D - behavior.J);
        }
    }

    // 0 for a sheet on the left edge, any other value for the right edge.
    public final int edge;
    public final SideSheetBehavior behavior;


    public SideSheetDragCallback(SideSheetBehavior behavior, int edge) {
        super();
        this.edge = edge;
        this.behavior = behavior;
    }
}
