package com.welvilin.resalaty;

/**
 * The "rank" home-screen widget. AppWidgetHelper.getWidgetKind maps this provider class to its
 * RANK layout and cache; all widget behaviour comes from BaseWidgetProvider.
 */
public final class RankWidget extends BaseWidgetProvider {}
