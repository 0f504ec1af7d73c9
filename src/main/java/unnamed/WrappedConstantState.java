/*
 * ConstantState whose behaviour depends on kind. For kind 0, each newDrawable overload creates a
 * WrapperDrawable and fills it with a fresh drawable from the wrapped state, built from the same
 * arguments. The wrapper's callback is registered on that inner drawable, and changing
 * configurations and canApplyTheme are forwarded. Kind 1 hands out one shared CachedDrawable
 * instance. Kind 2 creates a new StatefulDrawable given this state. Kinds other than 0 report 0
 * changing configurations and use the platform defaults for theming.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

// kind 0 wraps another ConstantState, kind 1 holds a ready drawable, kind 2 builds a StatefulDrawable.
public final class WrappedConstantState extends android.graphics.drawable.Drawable.ConstantState {

    /**
     * kind is fixed at construction, and wrapped is cast according to it in each method.
     */
    public final int kind;
    public final Object wrapped;

    @Override
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0:
                return ((android.graphics.drawable.Drawable.ConstantState) this.wrapped).getChangingConfigurations();
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public Drawable newDrawable(Resources res) {
        switch (this.kind) {
            case 0:
                WrapperDrawable r = new WrapperDrawable(null);
                r.drawable = ((android.graphics.drawable.Drawable.ConstantState) this.wrapped).newDrawable(res);
                // The inner drawable's callback is set to the wrapper's callback object, so its
                // invalidation and scheduling calls go there.
                r.drawable.setCallback(r.callback);
                return r;
            case 2:
                return new StatefulDrawable(this);
            default:
                // The platform default calls newDrawable(), so kind 1 still returns the shared
                // CachedDrawable.
                return super.newDrawable(res);
        }
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.kind) {
            case 0:
                WrapperDrawable r = new WrapperDrawable(null);
                r.drawable = ((android.graphics.drawable.Drawable.ConstantState) this.wrapped).newDrawable();
                r.drawable.setCallback(r.callback);
                return r;
            case 1:
                // Every caller receives the same instance, so changes made by one user are seen by
                // all.
                return (CachedDrawable) this.wrapped;
            default:
                return new StatefulDrawable(this);
        }
    }

    public WrappedConstantState(CachedDrawable drawable) {
        this.kind = 1;
        this.wrapped = drawable;
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 0:
                return ((android.graphics.drawable.Drawable.ConstantState) this.wrapped).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        switch (this.kind) {
            case 0:
                WrapperDrawable r = new WrapperDrawable(null);
                r.drawable = ((android.graphics.drawable.Drawable.ConstantState) this.wrapped).newDrawable(res, theme);
                r.drawable.setCallback(r.callback);
                return r;
            default:
                // The platform default calls newDrawable(res), so kinds other than 0 ignore the
                // theme.
                return super.newDrawable(res, theme);
        }
    }

    public WrappedConstantState(int kind, Object wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }
}
