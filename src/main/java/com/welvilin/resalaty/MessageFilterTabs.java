/*
 * Rebuilds the row of role filter chips whenever it is invoked. The current filter key and the
 * selection are held in shared Ref holders, so the chips' actions and later rebuilds all see the
 * same values. The "all" chip comes first, followed by one chip per entry in roleGroups in
 * insertion order, and each chip's action is given the role's list of items.
 */
package com.welvilin.resalaty;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Rebuilds the role filter chips: "all" first, then one chip per role group;
 * the chip matching the current filter is shown selected.
 */
public final class MessageFilterTabs implements Function0 {
    public final LinearLayout container;
    public final MessagesActivity messagesActivity;
    /**
     * Holds the current filter key, with "all" standing for no filter. It is read again on each
     * rebuild to decide which chip is marked selected.
     */
    public final Ref.ObjectRef filter;
    /**
     * A LinkedHashMap keeps insertion order, so the chips appear in the order the roles were
     * added.
     */
    public final LinkedHashMap roleGroups;
    public final MessagesActivity.MessageAdapter listener;
    public final List roles;
    public final Ref.ObjectRef selection;

    public MessageFilterTabs(LinearLayout linearLayout, MessagesActivity messagesActivity, Ref.ObjectRef actionListener, LinkedHashMap linkedHashMap, MessagesActivity.MessageAdapter messageAdapter, List list, Ref.ObjectRef actionListener2) {
        this.container = linearLayout;
        this.messagesActivity = messagesActivity;
        this.filter = actionListener;
        this.roleGroups = linkedHashMap;
        this.listener = messageAdapter;
        this.roles = list;
        this.selection = actionListener2;
    }

    @Override // Function0
    public final Object invoke() {
        // Clearing first means repeated calls replace the chips instead of adding duplicates.
        this.container.removeAllViews();
        Ref.ObjectRef actionListener = this.filter;
        Object current = actionListener.element;
        ViewGroup viewGroup = this.container;
        MessagesActivity messagesActivity = this.messagesActivity;
        MessagesActivity.MessageAdapter adapter = this.listener;
        // The "all" chip's action gets the full roles list, while the role chips below each get
        // only their own group's list.
        viewGroup.addView(messagesActivity.createFilterChip("الكل", Intrinsics.areEqual(current, "all"), new MessagesRefreshAction(actionListener, adapter, this.roles, this.selection), null));
        for (Map.Entry entry : (Set<Map.Entry>) this.roleGroups.entrySet()) {
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            // Known role keys get Arabic labels; any other key is shown as the raw key text.
            String label = Intrinsics.areEqual(key, "student") ? "طلاب" : Intrinsics.areEqual(key, "teacher") ? "مدرّسون" : Intrinsics.areEqual(key, "partner_manager") ? "مدير الفريق" : Intrinsics.areEqual(key, "parent") ? "أولياء أمور" : Intrinsics.areEqual(key, "group") ? "مجموعات" : Intrinsics.areEqual(key, "staff") ? "الإدارة" : key;
            // Selection is checked against filter.element at the moment of the rebuild, by plain
            // string equality with the key.
            this.container.addView(this.messagesActivity.createFilterChip(label, Intrinsics.areEqual(this.filter.element, key), new MessageRenderTask(this.filter, key, this.listener, value, this.selection), null));
        }
        // Function0 needs a return value, so Unit is returned.
        return Unit.INSTANCE;
    }
}
