/*
 * Uses the SeekBar progress directly as a shape's stroke width in pixels. Progress 0 gives 0 for a
 * text box but 1 for any other shape, while progress 5 gives 5 for both. It then redraws the
 * viewer overlay and schedules a save.
 */
package com.example.studntapp

import android.widget.SeekBar
import com.welvilin.resalaty.PdfViewerActivity

import com.example.studntapp.pdf.PdfShape
import com.example.studntapp.pdf.ShapeType

private class ShapeSizeListener(
    private val shape: PdfShape,
    private val activity: PdfViewerActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(sb: SeekBar?, p: Int, u: Boolean) {
        // Tekstvakken mogen 0 hebben; andere vormen minimaal 1
        shape.strokeWidthPx = if (shape.type == ShapeType.TEXT_BOX) p.toFloat() else p.coerceAtLeast(1).toFloat()
        PdfViewerActivity.getOverlayView(activity).invalidate()
        activity.schedulePersist()
    }
    override fun onStartTrackingTouch(sb: SeekBar?) {}
    override fun onStopTrackingTouch(sb: SeekBar?) {}
}
