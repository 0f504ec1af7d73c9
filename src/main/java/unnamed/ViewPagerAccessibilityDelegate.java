/*
 * Accessibility delegate whose behaviour depends on an integer mode fixed at construction. The
 * ViewPager constructor sets mode 4, which reports events and nodes under ViewPager's class name
 * and as not scrollable. Other modes change only node info: mode 0 clears the parent of views
 * hidden from accessibility, modes 1 and 3 remove collection info, and mode 2 marks the node not
 * scrollable. Any value outside 0 to 4 gives mode 4's node info but leaves events to the base
 * class.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.WeakHashMap;

public final class ViewPagerAccessibilityDelegate extends m3 {
    public final int mode;

    public ViewPagerAccessibilityDelegate(ViewPager viewPager) {
        super();
        // The pager argument is not stored; it only selects mode 4.
        this.mode = 4;
    }

    @Override
    public void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 4:
                super.c(view, accessibilityEvent);
                // Reporting ViewPager's class name lets accessibility services treat the view as a
                // pager, while scrollable is forced off.
                accessibilityEvent.setClassName(ViewPager.class.getName());
                accessibilityEvent.setScrollable(false);
                accessibilityEvent.getEventType();
                return;
            default:
                super.c(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void d(View view, NodeInfoWrapper nodeInfoWrapper) {
        // In every mode the node first gets its standard initialisation and is then adjusted.
        int mode = this.mode;
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        switch (mode) {
            case 0: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoWrapper.info;
                // Importance values 2 and 4 are View.IMPORTANT_FOR_ACCESSIBILITY_NO and
                // IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS.
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                int[] iArr = DrawerLayout.k0;
                WeakHashMap weakHashMap = o66.a;
                // Views hidden from accessibility are detached from their parent node.
                if (view.getImportantForAccessibility() == 4 || view.getImportantForAccessibility() == 2) {
                    accessibilityNodeInfo.setParent(null);
                }
                return;
            }
            case 1: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoWrapper.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Without collection info, services do not announce the view as a list or grid.
                accessibilityNodeInfo.setCollectionInfo(null);
                return;
            }
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
                nodeInfoWrapper.setScrollable(false);
                return;
            case 3: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoWrapper.info;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setCollectionInfo(null);
                return;
            }
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
                nodeInfoWrapper.setClassName(ViewPager.class.getName());
                nodeInfoWrapper.setScrollable(false);
                return;
        }
    }

    @Override
    public boolean g(View view, int i, Bundle bundle) {
        // Actions go to the base class in every mode.
        switch (this.mode) {
            case 4:
                return super.g(view, i, bundle);
            default:
                return super.g(view, i, bundle);
        }
    }

    public ViewPagerAccessibilityDelegate(int i) {
        super();
        this.mode = i;
    }
}
