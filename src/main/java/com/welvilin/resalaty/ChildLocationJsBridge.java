package com.welvilin.resalaty;

import android.webkit.JavascriptInterface;

import unnamed.ChildLocationTask;

/**
 * JavaScript bridge of the location page: posts the page's info and tap events to the activity's
 * handler. The page calls these methods by name.
 */
public final class ChildLocationJsBridge {
    final ChildLocationActivity activity;

    public ChildLocationJsBridge(ChildLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * The page calls these by name, so renaming a method breaks the page. Calls arrive from the
     * WebView rather than the main thread, so the work is posted to the activity's handler.
     */
    @JavascriptInterface
    public void info() {
        ChildLocationActivity.getHandler(activity).post(new ChildLocationTask(activity, 5));
    }

    @JavascriptInterface
    public void tap() {
        ChildLocationActivity.getHandler(activity).post(new ChildLocationTask(activity, 4));
    }
}
