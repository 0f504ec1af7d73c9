/*
 * Bridges menu and window-inset events to a CompatDelegateImpl, reading and writing only state
 * held by that delegate. A menu close is mapped back to the delegate's panel whose presenter is
 * the closed menu's root. A sub-menu selection reports the root menu as opened to the window
 * callback. Inset dispatch places the action-mode view below the status area, keeps a status-guard
 * view sized to the top margin, and may consume the top inset before passing the insets on.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.welvilin.resalaty.R;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class MenuPanelHelper implements InsetsApplier, MenuCallback {
    public final CompatDelegateImpl host;

    public MenuPanelHelper(CompatDelegateImpl delegate) {
        this.host = delegate;
    }

    @Override
    public void onMenuClosed(MenuBuilder menuBuilder, boolean z) {
        ViewState panel;
        // A sub-menu is traced to its root menu, because panels are matched against the root.
        MenuBuilder menu = menuBuilder.getRootMenu();
        boolean isSubMenu = menu != menuBuilder;
        CompatDelegateImpl delegate = this.host;
        ViewState[] panels = delegate.panels;
        // A null panels array counts as empty, so no panel is found and nothing closes.
        int panelCount = panels != null ? panels.length : 0;
        int taskId = 0;
        while (true) {
            if (taskId < panelCount) {
                ViewState candidate = panels[taskId];
                if (candidate != null && candidate.presenter == menu) {
                    panel = candidate;
                    break;
                }
                taskId++;
            } else {
                panel = null;
                break;
            }
        }
        if (panel != null) {
            // For a sub-menu, the panel-closed notification is sent explicitly with the panel's
            // left value and the panel is then closed with true. A root menu closes with the
            // caller's flag.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.left, panel, menu);
                delegate.closePanel(panel, true);
            } else {
                delegate.closePanel(panel, z);
            }
        }
    }

    @Override
    public InsetsHolder2 onApplyWindowInsets(View view, InsetsHolder2 insets) {
        boolean showStatusGuard;
        // The incoming top inset is kept so the end can tell whether the insets need replacing.
        // newTopInset starts equal to it and may drop to 0.
        int topInset = insets.getTopInset();
        CompatDelegateImpl delegate = this.host;
        Context context = delegate.context;
        int newTopInset = insets.getTopInset();
        View actionModeView = delegate.actionModeView;
        // Margins are managed only for an action-mode view whose layout params carry margins.
        // Otherwise the guard is hidden below and the insets pass through unchanged.
        if (actionModeView != null && (actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            boolean layoutChanged = true;
            if (delegate.actionModeView.isShown()) {
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = new Rect();
                    delegate.tempRect2 = new Rect();
                }
                Rect rect = delegate.tempRect1;
                Rect rect2 = delegate.tempRect2;
                rect.set(insets.getLeftInset(), insets.getTopInset(), insets.getRightInset(), insets.getBottomInset());
                ViewGroup viewGroup = delegate.subDecor;
                // The inset rect is fitted against subDecor. On API 29 and later this uses the
                // public call; before that it uses a reflected computeFitSystemWindows that is
                // looked up once. initialized is set before the lookup, so a failed lookup is
                // never retried, and with no method the rect keeps the raw insets.
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean initialized = SdkFeatures.initialized;
                    ViewUtilsApi29.computeFitSystemWindows(viewGroup, rect, rect2);
                } else {
                    if (!SdkFeatures.initialized) {
                        SdkFeatures.initialized = true;
                        try {
                            SdkFeatures.method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if (!SdkFeatures.method.isAccessible()) {
                                SdkFeatures.method.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = SdkFeatures.method;
                    if (method != null) {
                        try {
                            method.invoke(viewGroup, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int i = rect.top;
                int i2 = rect.left;
                int i3 = rect.right;
                ViewGroup viewGroup2 = delegate.subDecor;
                WeakHashMap weakHashMap = ViewCompatUtils.viewRegistry;
                // The guard's side margins come from subDecor's own insets, or 0 when it has none.
                InsetsHolder2 windowInsetsCompat = WindowInsetsHelper.getWindowInsetsCompat(viewGroup2);
                int leftInset = windowInsetsCompat == null ? 0 : windowInsetsCompat.getLeftInset();
                int rightInset = windowInsetsCompat == null ? 0 : windowInsetsCompat.getRightInset();
                boolean marginsChanged;
                // Margins are written only if top, left or right differs. marginsChanged records
                // this for the later setLayoutParams decision.
                if (layoutParams2.topMargin != i || layoutParams2.leftMargin != i2 || layoutParams2.rightMargin != i3) {
                    marginsChanged = true;
                    layoutParams2.topMargin = i;
                    layoutParams2.leftMargin = i2;
                    layoutParams2.rightMargin = i3;
                } else {
                    marginsChanged = false;
                }
                // The guard is created the first time a positive top margin appears. It starts
                // GONE, spans the width, is as tall as the top margin, is pinned with gravity 51
                // (Gravity.TOP | Gravity.LEFT) and is appended as the last child.
                if (i > 0 && delegate.statusGuard == null) {
                    delegate.statusGuard = new View(context);
                    delegate.statusGuard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, layoutParams2.topMargin, 51);
                    layoutParams3.leftMargin = leftInset;
                    layoutParams3.rightMargin = rightInset;
                    delegate.subDecor.addView(delegate.statusGuard, -1, layoutParams3);
                } else {
                    // An existing guard is resized only when its height or side margins differ.
                    View view2 = delegate.statusGuard;
                    if (view2 != null) {
                        ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                        int height = layoutParams4.height;
                        int i5 = layoutParams2.topMargin;
                        if (height != i5 || layoutParams4.leftMargin != leftInset || layoutParams4.rightMargin != rightInset) {
                            layoutParams4.height = i5;
                            layoutParams4.leftMargin = leftInset;
                            layoutParams4.rightMargin = rightInset;
                            delegate.statusGuard.setLayoutParams(layoutParams4);
                        }
                    }
                }
                View view3 = delegate.statusGuard;
                // While the action-mode view is shown, any existing guard is to be shown, even
                // when the top margin is 0.
                showStatusGuard = view3 != null;
                if (showStatusGuard && view3.getVisibility() != 0) {
                    View view4 = delegate.statusGuard;
                    // The color is chosen only while the guard is not yet visible. Flag 8192 is
                    // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which selects the light guard color.
                    view4.setBackgroundColor((view4.getWindowSystemUiVisibility() & 8192) != 0 ? context.getColor(R.color.abc_decor_view_status_guard_light) : context.getColor(R.color.abc_decor_view_status_guard));
                }
                // Unless action mode overlays the content, the guard already covers the status
                // area, so the top inset is consumed: a top of 63 becomes 0 for the views below.
                if (!delegate.overlayActionMode && showStatusGuard) {
                    newTopInset = 0;
                }
                layoutChanged = marginsChanged;
            } else if (layoutParams2.topMargin != 0) {
                layoutParams2.topMargin = 0;
                showStatusGuard = false;
            } else {
                showStatusGuard = false;
                layoutChanged = false;
            }
            if (layoutChanged) {
                delegate.actionModeView.setLayoutParams(layoutParams2);
            }
        } else {
            showStatusGuard = false;
        }
        View view5 = delegate.statusGuard;
        // Visibility is set on every dispatch, so the guard hides whenever the action-mode view is
        // hidden or absent.
        if (view5 != null) {
            view5.setVisibility(showStatusGuard ? View.VISIBLE : View.GONE);
        }
        // New insets are built only when the top changed, and left, right and bottom are carried
        // over unchanged.
        return ViewCompatUtils.dispatchApplyWindowInsets(view, topInset != newTopInset
                ? insets.replaceInsets(insets.getLeftInset(), newTopInset, insets.getRightInset(), insets.getBottomInset())
                : insets);
    }

    @Override
    public boolean onSubMenuSelected(MenuBuilder menuBuilder) {
        // Menus below the root are claimed without telling anyone; every path returns true.
        if (menuBuilder != menuBuilder.getRootMenu()) {
            return true;
        }
        CompatDelegateImpl delegate = this.host;
        if (!delegate.hasActionBar) {
            return true;
        }
        Window.Callback callback = delegate.window.getCallback();
        if (callback == null || delegate.destroyed) {
            return true;
        }
        // The root menu is reported as opened with feature id 108 only when there is an action
        // bar, a callback, and a delegate that is not destroyed.
        callback.onMenuOpened(108, menuBuilder);
        return true;
    }
}
