/*
 * A TextureView that sizes itself to keep a video's aspect ratio inside the limits its parent
 * sets. adaptVideoSize and setRotation store the new video size or rotation and request a layout
 * only when the value changes. onMeasure then reads those values to pick the view's size. Until
 * both video dimensions are positive, the view falls back to the default measurement.
 */
package com.tuya.smart.plugin.tyunidlvideomanager.videoplayer

import android.content.Context
import android.view.TextureView
import android.view.View

class GZLTextureView(context: Context) : TextureView(context) {
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Equal values return early, so repeating the same size never triggers another layout pass.
     */
    fun adaptVideoSize(videoWidth: Int, videoHeight: Int) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight
            requestLayout()
        }
    }

    /**
     * Rotation decides which parent spec limits the width in onMeasure, so a change needs a new
     * measure.
     */
    override fun setRotation(rotation: Float) {
        if (rotation != getRotation()) {
            super.setRotation(rotation)
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpecF = widthMeasureSpec
        var heightMeasureSpecF = heightMeasureSpec
        val viewRotation = rotation
        // A quarter turn swaps the roles of the width and height specs
        if (viewRotation == 90f || viewRotation == 270f) {
            val temp = widthMeasureSpecF
            widthMeasureSpecF = heightMeasureSpecF
            heightMeasureSpecF = temp
        }

        // With no video size yet (0), getDefaultSize gives the spec size for AT_MOST and EXACTLY
        // and 0 for UNSPECIFIED.
        var width: Int = getDefaultSize(videoWidth, widthMeasureSpecF)
        var height: Int = getDefaultSize(videoHeight, heightMeasureSpecF)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpecF)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpecF)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpecF)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpecF)
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize
                height = heightSpecSize
                // The ratios are compared by cross-multiplying, so no float division is needed.
                // For example, a 1920x1080 video in exact 1000x1000 gives 1,920,000 > 1,080,000,
                // so height becomes 1000*1080/1920 = 562 and the video is letterboxed.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Width is fixed and height follows the ratio. If that height passes an AT_MOST
                // cap, height is set to the cap and width shrinks to keep the ratio.
                width = widthSpecSize
                height = width * videoHeight / videoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = heightSpecSize * videoWidth / videoHeight
                    height = heightSpecSize
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // This mirrors the width-exact case, with height fixed and width capped by an
                // AT_MOST width limit.
                height = heightSpecSize
                width = height * videoWidth / videoHeight
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    height = widthSpecSize * videoHeight / videoWidth
                    width = widthSpecSize
                }
            } else {
                // Neither side is exact, so this starts at the video's own size. The height cap is
                // applied first and the width cap second, so the final size fits both limits.
                width = videoWidth
                height = videoHeight
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize
                    width = height * videoWidth / videoHeight
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                    height = width * videoHeight / videoWidth
                }
            }
        }

        setMeasuredDimension(width, height)
    }
}
