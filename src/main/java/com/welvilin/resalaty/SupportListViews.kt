/*
 * Each function is an extension on SupportListActivity that forwards its arguments to ViewFactory2
 * or UiDialogs. Where the callee needs a Context and none is passed in, the activity itself is
 * handed over, so a screen can call these helpers without naming a context.
 */
package com.welvilin.resalaty

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/*
 * The view helpers the support list screens call on themselves (dp, rounded backgrounds, rows,
 * chips, pills, badges), over ViewFactory2 and UiDialogs.
 */

fun SupportListActivity.dp(value: Int): Int = ViewFactory2.dp(value, this)

/**
 * Ignores the receiver, since the callee takes no context.
 */
fun SupportListActivity.buildRoundedBackground(radius: Float, fillColor: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable =
    UiDialogs.createRoundedBackground(radius, fillColor, strokeColor, strokeWidth)

/**
 * Uses the passed context, not the receiver.
 */
fun SupportListActivity.getPrimaryColor(context: Context): Int = UiDialogs.getPrimaryColor(context)

fun SupportListActivity.createBottomMarginParams(bottomDp: Int): LinearLayout.LayoutParams =
    ViewFactory2.createBottomMarginParams(bottomDp, this)

/**
 * Ignores the receiver and only forwards the time string.
 */
fun SupportListActivity.formatMessageTime(time: String): String = ViewFactory2.formatMessageTime(time)

fun SupportListActivity.avatarColorFor(name: String?): Int = ViewFactory2.avatarColorFor(name)

fun SupportListActivity.buildInitialBadge(color: Int, sizeDp: Int, name: String?): TextView =
    ViewFactory2.buildInitialBadge(color, sizeDp, this, name)

fun SupportListActivity.buildIconCircle(icon: Int, color: Int, sizeDp: Int): FrameLayout =
    ViewFactory2.buildIconCircle(this, icon, color, sizeDp)

/**
 * Uses the passed context rather than the receiver.
 */
fun SupportListActivity.buildPill(color: Int, context: Context, label: String): TextView =
    ViewFactory2.buildPill(color, context, label)

/**
 * The chip row also takes its context from the argument, not the receiver.
 */
fun SupportListActivity.buildChipRow(context: Context, labels: List<String>, selected: Int, listener: (Int) -> Unit): LinearLayout =
    ViewFactory2.buildChipRow(context, labels, selected, listener)

/**
 * action, accent and onClick default to null, so a caller can give just iconView, title and
 * subtitle.
 */
fun SupportListActivity.buildListRow(
    iconView: View?, title: String, subtitle: String?,
    action: View? = null, accent: Int? = null, onClick: (() -> Any?)? = null
): LinearLayout = ViewFactory2.buildListRow(this, iconView, title, subtitle, action, accent, onClick)

fun SupportListActivity.buildSwitchRow(
    icon: Int, color: Int, title: String, subtitle: String?, checked: Boolean, onChange: (Boolean) -> Unit
): LinearLayout = ViewFactory2.buildSwitchRow(this, icon, color, title, subtitle, checked, onChange)
