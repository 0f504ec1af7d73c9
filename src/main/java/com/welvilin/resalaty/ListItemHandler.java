package com.welvilin.resalaty;

import unnamed.ListItem;

/**
 * Handles a tap on a person row of a member list (ClickActionListener2 kind 3 hands it the row's
 * ListItem).
 */
public interface ListItemHandler {
    void onItemSelected(ListItem item);
}
