/*
 * One click listener whose id, fixed at construction, picks one of seven handlers and decides how
 * ref is cast. The handlers run a stored action, send a dialog button's message, cancel a bottom
 * sheet dialog when allowed, toggle a view host between two states, act on a navigation menu item,
 * collapse a toolbar's expanded action view, or update track-selection overrides. Each case casts
 * ref, and sometimes the clicked view, to its own type. A mismatched id and ref therefore throws
 * ClassCastException on click.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.TrackSelectionView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int id;
    public final Object ref;

    public ClickDispatcher2(int i, Object obj) {
        this.id = i;
        this.ref = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Message pending;
        switch (this.id) {
            case 0:
                ((ClickAction) this.ref).perform();
                return;
            case 1:
                MessageButtons buttons = (MessageButtons) this.ref;
                Message message = null;
                // The clicked view is matched by identity against the three button views, and a
                // copy of that button's stored Message is sent, so the stored one stays reusable
                // for later clicks. A button with no message sends nothing.
                if (view == buttons.positiveView && (pending = buttons.positiveMessage) != null) {
                    message = Message.obtain(pending);
                } else if (view == buttons.negativeView && (pending = buttons.negativeMessage) != null) {
                    message = Message.obtain(pending);
                } else if (view == buttons.neutralView && (pending = buttons.neutralMessage) != null) {
                    message = Message.obtain(pending);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click in this case, matched or not, with what set to 1 and the
                // requestId as obj.
                buttons.handler.obtainMessage(1, buttons.requestId).sendToTarget();
                return;
            case 2:
                BottomSheetDialog dialog = (BottomSheetDialog) this.ref;
                if (dialog.cancelable && dialog.isShowing()) {
                    // The close-on-touch-outside theme attribute is read only once, defaults to
                    // true and is then cached. The TypedArray is recycled right after the read.
                    if (!dialog.cancelableResolved) {
                        TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        dialog.cancelableResolved = true;
                    }
                    // Nothing happens unless the dialog is cancelable and showing and the resolved
                    // setting allows cancelling.
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ViewHost viewHost = (ViewHost) this.ref;
                // Only states 1 and 2 flip into each other; any other state ignores the click.
                if (viewHost.state == 2) {
                    viewHost.setState(1);
                    return;
                } else {
                    if (viewHost.state == 1) {
                        viewHost.setState(2);
                        return;
                    }
                    return;
                }
            case 4:
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                NavigationPresenter presenter = (NavigationPresenter) this.ref;
                NavigationAdapter adapter = presenter.adapter;
                if (adapter != null) {
                    // updateSuspended stays true while the menu performs the action and the check
                    // state is set, and it is cleared before updateMenuView runs.
                    adapter.updateSuspended = true;
                }
                MenuItemEntry itemData = itemView.getItemData();
                boolean handled = presenter.menu.performItemAction(itemData, presenter, 0);
                boolean checkedChanged;
                // The checked item changes only for a non-null, checkable item whose action was
                // handled, and only then is the menu view refreshed.
                if (itemData != null && itemData.isCheckable() && handled) {
                    presenter.adapter.setCheckedItem(itemData);
                    checkedChanged = true;
                } else {
                    checkedChanged = false;
                }
                NavigationAdapter currentAdapter = presenter.adapter;
                if (currentAdapter != null) {
                    currentAdapter.updateSuspended = false;
                }
                if (checkedChanged) {
                    presenter.updateMenuView();
                }
                return;
            case 5:
                // Either u0 or its current item may be null, and in both cases the click does
                // nothing.
                ExpandedItemPresenter expandedPresenter = ((Toolbar) this.ref).u0;
                MenuItemEntry expandedItem = null;
                if (expandedPresenter != null) {
                    expandedItem = expandedPresenter.currentExpandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                return;
            default:
                TrackSelectionView trackView = (TrackSelectionView) this.ref;
                int staticRef = TrackSelectionView.G;
                // A click on h or on m clears every entry in t and sets D to true or false
                // respectively.
                if (view == trackView.h) {
                    trackView.D = true;
                    trackView.t.clear();
                } else if (view == trackView.m) {
                    trackView.D = false;
                    trackView.t.clear();
                } else {
                    // Any other view is a track row whose tag holds its group info and track
                    // index.
                    trackView.D = false;
                    Object tag = view.getTag();
                    TrackTag trackTag = (TrackTag) tag;
                    TrackGroupInfo trackGroupInfo = trackTag.groupInfo;
                    TrackGroupId trackGroupId = trackGroupInfo.trackGroupId;
                    int trackIndex = trackTag.trackIndex;
                    TrackSelectionOverride trackSelectionOverride = (TrackSelectionOverride) trackView.t.get(trackGroupId);
                    if (trackSelectionOverride == null) {
                        // A group without an override gets one holding just this track. When w is
                        // false, the overrides of other groups are dropped first, so only one
                        // group keeps an override.
                        if (!trackView.w && trackView.t.size() > 0) {
                            trackView.t.clear();
                        }
                        trackView.t.put(trackGroupId, new TrackSelectionOverride(trackGroupId, ListFactory.of(trackIndex)));
                    } else {
                        // Works on a copy of the index list and stores a new override, so the
                        // previous override object is not changed here.
                        ArrayList indexes = new ArrayList(trackSelectionOverride.trackIndexes);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        boolean multiSelect = trackView.v && trackGroupInfo.multiSelectable;
                        // A checked track may be unchecked when the group allows several picks, or
                        // when w is set and r holds more than one entry.
                        boolean canDeselect = multiSelect || (trackView.w && trackView.r.size() > 1);
                        if (isChecked && canDeselect) {
                            indexes.remove(Integer.valueOf(trackIndex));
                            // Example with multi-select: with indexes [0, 2], clicking checked
                            // track 2 stores [0]. Clicking track 0 next empties the list and
                            // removes the group's entry.
                            if (indexes.isEmpty()) {
                                trackView.t.remove(trackGroupId);
                            } else {
                                trackView.t.put(trackGroupId, new TrackSelectionOverride(trackGroupId, indexes));
                            }
                        } else if (!isChecked) {
                            // An unchecked track is added to the list with multi-select; otherwise
                            // it replaces the list. A checked track that cannot be deselected is
                            // left unchanged.
                            if (multiSelect) {
                                indexes.add(Integer.valueOf(trackIndex));
                                trackView.t.put(trackGroupId, new TrackSelectionOverride(trackGroupId, indexes));
                            } else {
                                trackView.t.put(trackGroupId, new TrackSelectionOverride(trackGroupId, ListFactory.of(trackIndex)));
                            }
                        }
                    }
                }
                // a() runs after every click in this case, whether or not anything changed.
                trackView.a();
                return;
        }
    }
}
