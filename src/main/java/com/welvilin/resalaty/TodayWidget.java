/*
 * Home-screen widget whose behaviour comes entirely from BaseWidgetProvider.
 */
package com.welvilin.resalaty;

public final class TodayWidget extends BaseWidgetProvider {}
