/*
 * Stores per-child layout settings for a CoordinatorLayout: anchor, gravity, keyline, inset and
 * dodge values, and an optional LayoutBehavior. Every constructor first sets the same defaults.
 * The attribute constructor then reads values from styled attributes and can create the behavior
 * by reflection from a class name. A behavior is attached to these params when set and detached
 * when replaced.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorGravity;
    public boolean anchorGravityMatch;
    public int anchorId;
    public View anchorView;
    public LayoutBehavior behavior;
    public boolean hasBehavior;
    public View dodgeView;
    public boolean dodgeMatch;
    public int dodgeFlags;
    public boolean insetPending;
    public int insetOffset;
    public int insetEdge;
    public int keyline;
    public int layoutGravity;
    public int insetFlags;
    /**
     * Scratch rectangle, allocated once per instance.
     */
    public final Rect tempRect;

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hasBehavior = false;
        this.anchorGravity = 0;
        this.keyline = 0;
        this.anchorId = -1;
        this.layoutGravity = -1;
        this.dodgeFlags = 0;
        this.insetFlags = 0;
        this.tempRect = new Rect();
        // Values are read by index from StyleAttrs.styleAttrs. Each read falls back to the default
        // the field was just given, so a missing attribute keeps that default. The array is
        // recycled only after the behavior has been resolved.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleAttrs.styleAttrs);
        this.anchorGravity = obtainStyledAttributes.getInteger(0, 0);
        this.layoutGravity = obtainStyledAttributes.getResourceId(1, -1);
        this.keyline = obtainStyledAttributes.getInteger(2, 0);
        this.anchorId = obtainStyledAttributes.getInteger(6, -1);
        this.dodgeFlags = obtainStyledAttributes.getInt(5, 0);
        this.insetFlags = obtainStyledAttributes.getInt(4, 0);
        // hasBehavior records only that the attribute is present. It stays true even when the
        // string is empty and no behavior is created.
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        this.hasBehavior = hasValue;
        if (hasValue) {
            String str = obtainStyledAttributes.getString(3);
            LayoutBehavior parsed = null;
            if (!TextUtils.isEmpty(str)) {
                // Resolve relative class names against the app package or the default behavior package.
                if (str.startsWith(".")) {
                    // For example, ".Custom" in an app whose package is a.b becomes "a.b.Custom".
                    str = context.getPackageName() + str;
                } else if (str.indexOf(46) < 0) {
                    String str2 = CoordinatorLayout.b0;
                    if (!TextUtils.isEmpty(str2)) {
                        str = str2 + '.' + str;
                    }
                }
                try {
                    // Constructors are cached per thread in a map keyed by the resolved class
                    // name, so each thread looks up a given class by reflection only once. The map
                    // is created on first use.
                    ThreadLocal threadLocal = CoordinatorLayout.d0;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(str);
                    if (constructor == null) {
                        // The class is loaded without being initialized, through the context's
                        // class loader, and its constructor is made accessible before it is
                        // cached.
                        constructor = Class.forName(str, false, context.getClassLoader()).getConstructor(CoordinatorLayout.c0);
                        constructor.setAccessible(true);
                        map.put(str, constructor);
                    }
                    // The behavior is built with the same context and attribute set that this
                    // constructor received.
                    parsed = (LayoutBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure in loading, lookup or instantiation is reported with the class
                    // name, and the constructor then ends with an exception.
                    ErrorMessages.fail("Could not inflate Behavior subclass ".concat(str), e);
                    throw null;
                }
            }
            this.behavior = parsed;
        }
        obtainStyledAttributes.recycle();
        LayoutBehavior layoutBehavior = this.behavior;
        if (layoutBehavior != null) {
            // Attaching happens after every field has been read, so the behavior sees the final
            // attribute values.
            layoutBehavior.attach(this);
        }
    }

    /**
     * Returns anchorGravityMatch for 0, dodgeMatch for 1, and false for any other value.
     */
    public final boolean getFlag(int i) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return dodgeMatch;
        }
        return anchorGravityMatch;
    }

    /**
     * Does nothing when given the current instance. Otherwise the old behavior is detached before
     * the new one is attached, so a replaced behavior never stays attached. hasBehavior becomes
     * true even when the new behavior is null.
     */
    public final void setBehavior(LayoutBehavior layoutBehavior) {
        LayoutBehavior current = this.behavior;
        if (current != layoutBehavior) {
            if (current != null) {
                current.detach();
            }
            this.behavior = layoutBehavior;
            this.hasBehavior = true;
            if (layoutBehavior != null) {
                layoutBehavior.attach(this);
            }
        }
    }

    /**
     * Width is -2, the platform's WRAP_CONTENT value, and height is the argument.
     */
    public CoordinatorLayoutParams(int height) {
        super(-2, height);
        this.hasBehavior = false;
        this.anchorGravity = 0;
        this.keyline = 0;
        this.anchorId = -1;
        this.layoutGravity = -1;
        this.dodgeFlags = 0;
        this.insetFlags = 0;
        this.tempRect = new Rect();
    }

    /**
     * Only the size and margins are copied from the source. Anchor, gravity, behavior and the
     * other fields get defaults, not the source's values.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        super((ViewGroup.MarginLayoutParams) coordinatorLayoutParams);
        this.hasBehavior = false;
        this.anchorGravity = 0;
        this.keyline = 0;
        this.anchorId = -1;
        this.layoutGravity = -1;
        this.dodgeFlags = 0;
        this.insetFlags = 0;
        this.tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.hasBehavior = false;
        this.anchorGravity = 0;
        this.keyline = 0;
        this.anchorId = -1;
        this.layoutGravity = -1;
        this.dodgeFlags = 0;
        this.insetFlags = 0;
        this.tempRect = new Rect();
    }

    /**
     * Only width and height are taken from plain layout params, so margins start at the superclass
     * defaults.
     */
    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.hasBehavior = false;
        this.anchorGravity = 0;
        this.keyline = 0;
        this.anchorId = -1;
        this.layoutGravity = -1;
        this.dodgeFlags = 0;
        this.insetFlags = 0;
        this.tempRect = new Rect();
    }
}
