/*
 * Sets a text annotation's font size to 10 plus the SeekBar progress in sp, so progress 6 gives
 * 16sp. It then invalidates the viewer overlay and asks the activity to schedule persisting.
 */
package com.example.studntapp

import android.widget.SeekBar
import com.welvilin.resalaty.PdfViewerActivity

import com.example.studntapp.pdf.PdfTextAnnotation

private class TextSizeListener(
    private val t: PdfTextAnnotation,
    private val activity: PdfViewerActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(sb: SeekBar?, p: Int, u: Boolean) {
        t.fontSizeSp = (10 + p).toFloat()
        PdfViewerActivity.getOverlayView(activity).invalidate()
        activity.schedulePersist()
    }
    override fun onStartTrackingTouch(sb: SeekBar?) {}
    override fun onStopTrackingTouch(sb: SeekBar?) {}
}
