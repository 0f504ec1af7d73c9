package com.welvilin.resalaty;

/**
 * The "inbox" home-screen widget. AppWidgetHelper.getWidgetKind maps this provider class to its
 * INBOX layout and cache; all widget behaviour comes from BaseWidgetProvider.
 */
public final class InboxWidget extends BaseWidgetProvider {}
