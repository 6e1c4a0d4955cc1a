/*
 * Gives a point on a quadratic Bézier curve from startValue to endValue, bent toward the fixed
 * controlPoint, for PointF animators.
 */
package com.obleto.found.view

import android.animation.TypeEvaluator
import android.graphics.PointF

class BezierEvaluator(private val controlPoint: PointF) : TypeEvaluator<PointF>
{
    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        // The three weights always sum to 1; at fraction 0.5 they are 0.25, 0.5 and 0.25.
        val p0 = (1 - fraction) * (1 - fraction)
        val p1 = 2 * fraction * (1 - fraction)
        val p2 = fraction * fraction

        val x: Float = p0 * startValue.x + p1 * controlPoint.x + p2 * endValue.x
        val y: Float = p0 * startValue.y + p1 * controlPoint.y + p2 * endValue.y

        return PointF(x, y)
    }
}
