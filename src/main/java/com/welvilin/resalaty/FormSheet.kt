package com.welvilin.resalaty

import android.content.Context
import android.widget.LinearLayout

/**
 * FormSheet: a form shown in a sheet. Its [Body] is the vertical column the form's section
 * headers and rows are added to.
 */
class FormSheet(ctx: Context) {
    val body = Body(ctx)

    /** The form's scrolling content column. */
    class Body(ctx: Context) {
        private val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

        fun container(): LinearLayout = column
    }
}
