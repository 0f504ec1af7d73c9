package com.welvilin.resalaty;

import android.view.View;

import unnamed.AnchoredPopup;

/**
 * Places an AnchoredPopup at the point (x, y) given in the anchor view's own coordinates
 * (ViewPositionTask kind 1 runs it once the anchor is laid out).
 */
public final class PopupPositioner {
    private PopupPositioner() {
    }

    public static void positionAt(AnchoredPopup popup, View anchor, float x, float y) {
        popup.setX(anchor.getX() + x);
        popup.setY(anchor.getY() + y);
    }
}
