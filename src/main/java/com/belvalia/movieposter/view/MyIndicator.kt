/*
 * Draws a white two-pixel vertical line at x = 10 with a notch that juts 18 pixels to the right.
 * Its top y is held in yFloat, and the notch slides to new positions over 200 ms. onMeasure resets
 * the notch's start position. Either setAnimationOfTag overload then moves it, from a pair of
 * rects or from two raw y values.
 */
package com.belvalia.movieposter.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class MyIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var xFloat: Float = 10f
    private var yFloat: Float = 0f
    private var animator: ValueAnimator? = null
    private var viewHeight: Float = 0f
    private var yStartLocation: Float = 0f

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.isAntiAlias = true
    }

    /**
     * The target is the vertical center of endRect minus yStartLocation minus 15. Example: bottom
     * 500, top 400, yStartLocation 280 gives 500−50−280−15 = 155, drawn at 159 after the +4. A
     * null startRect makes the animation start from 0.
     */
    fun setAnimationOfTag(startRect: Rect?, endRect: Rect) {
        if (animator != null) {
            animator!!.cancel()
        }
        // Integer division, so an odd height rounds down.
        val halfHeight = (endRect.bottom - endRect.top) / 2
        animator = ObjectAnimator.ofFloat(startRect?.bottom?.toFloat()?.minus(halfHeight)?.minus(yStartLocation)?.minus(15) ?: 0f, endRect.bottom.toFloat() - halfHeight - yStartLocation - 15)
        animator!!.duration = 200
        animator!!.interpolator = LinearInterpolator()
        animator!!.start()
        animator!!.addUpdateListener {
            val value = it.animatedValue as Float
            yFloat = (value + 4)
            invalidate()
        }
    }

    /**
     * Unlike the rect overload, values are used as given, with no offset added.
     */
    fun setAnimationOfTag(start: Float, end: Float) {
        if (animator != null) {
            animator!!.cancel()
        }
        animator = ObjectAnimator.ofFloat(start, end)
        animator!!.duration = 200
        animator!!.interpolator = LinearInterpolator()
        animator!!.start()
        animator!!.addUpdateListener {
            val value = it.animatedValue as Float
            yFloat = value
            invalidate()
        }
    }

    /**
     * The path runs from the top to yFloat, then out to (x+18, y+8), then back to (x, y+16), then
     * down to the view's full height.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path()
        path.moveTo(xFloat, 0f)
        path.lineTo(xFloat, yFloat)
        path.lineTo(xFloat + 18, yFloat + 8)
        path.lineTo(xFloat, yFloat + 16)
        path.lineTo(xFloat, viewHeight)
        canvas.drawPath(path, paint)
    }

    /**
     * Example: screen height 1080 and measured height 800 put the notch at 280 and set
     * yStartLocation to 280. Every measure pass resets the notch there.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = measuredHeight.toFloat()
        yFloat = context.resources.displayMetrics.heightPixels - viewHeight
        yStartLocation = context.resources.displayMetrics.heightPixels - viewHeight
    }
}
