/*
 * Implements an action mode whose title, subtitle, custom view and title-optional flag live on an
 * ActionBarContextView, while lifecycle and menu events go to the presenter's CallChain. The
 * CallChain gets destroy through finish, re-preparation through invalidate, and item clicks
 * through its wrapped object. The menu calls back into the mode through onMenuItemSelected and
 * onMenuModeChange. The finished flag makes finish a one-shot, so later calls leave the presenter
 * alone.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuCallback {

    public Context context;
    public ActionBarContextView actionBarContextView;
    public CallChain presenter;
    public boolean finished;
    /**
     * Held weakly so the mode does not keep a detached custom view alive; it is null when no view
     * is set.
     */
    public WeakReference customViewRef;
    public MenuBuilder menu;

    @Override
    public final void finish() {
        // This guard keeps onDestroyActionMode from being sent twice when finish is called again.
        if (this.finished) return;
        this.finished = true;
        CallChain callChain = this.presenter;
        callChain.onDestroyActionMode(this);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        CallChain callChain = this.presenter;
        // The presenter's wrapped object decides whether the click is handled, and its boolean
        // goes straight back to the menu.
        return ((Subscription)callChain.wrapped).onActionItemClicked(this, item);
    }

    @Override
    public final View getCustomView() {
        WeakReference ref = this.customViewRef;
        if (ref != null) {
            // This can still return null if the view has been collected.
            return (View)ref.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on each call from the context view's own context, not from the
        // context field.
        CompatMenuInflater inflater = new CompatMenuInflater(this.actionBarContextView.getContext());
        return inflater;
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarContextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarContextView.getTitle();
    }

    @Override
    public final void invalidate() {
        CallChain callChain = this.presenter;
        // Re-prepares the current menu through the presenter instead of rebuilding it.
        callChain.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarContextView.a0;
    }

    @Override
    public final void setCustomView(View view) {
        ActionBarContextView abcv = this.actionBarContextView;
        abcv.setCustomView(view);
        // Only a non-null view is referenced; clearing the view also drops the old reference, so
        // getCustomView then returns null.
        if (view != null) {
            WeakReference ref = new WeakReference(view);
            this.customViewRef = ref;
            return;
        }
        this.customViewRef = null;
    }

    @Override
    public final void setSubtitle(int subtitleId) {
        // Resolves the resource through the context field, then uses the text overload so both
        // paths end at the context view.
        String subtitle = this.context.getString(subtitleId);
        this.setSubtitle(subtitle);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        ActionBarContextView abcv = this.actionBarContextView;
        abcv.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int titleId) {
        String title = this.context.getString(titleId);
        this.setTitle(title);
    }

    @Override
    public final void setTitle(CharSequence title) {
        ActionBarContextView abcv = this.actionBarContextView;
        abcv.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Keeps the hint in the inherited field as well as pushing it to the view.
        this.titleOptionalHint = titleOptional;
        ActionBarContextView abcv = this.actionBarContextView;
        abcv.setTitleOptional(titleOptional);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // The menu is re-prepared before the overflow is shown, so the overflow reflects the
        // updated items.
        this.invalidate();
        OverflowMenuPresenter menuPresenter = this.actionBarContextView.m;
        if (menuPresenter != null) {
            menuPresenter.showOverflowMenu();
        }
    }
}
