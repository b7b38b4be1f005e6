/*
 * Draws a ring outline whose arc sweeps clockwise from the top in step with progress; set
 * progress, then call refresh to redraw.
 */
package com.tuya.smart.activator.search.result.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.tuya.smart.theme.TyTheme

/** A ring that fills clockwise from the top as progress goes from 0 to 1000. */
class TyCircleProgressView(context: Context) : View(context) {

    var progress: Float = 0F

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.dp
        color = TyTheme.M4().n1
    }
    private val bounds = RectF()

    fun refresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke lies outside its path, so this inset keeps the ring from being clipped.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // A progress of 250 sweeps 90°, and anything past 1000 draws the full circle.
        canvas.drawArc(bounds, -90F, progress.coerceIn(0F, 1000F) * 360F / 1000F, false, paint)
    }
}
