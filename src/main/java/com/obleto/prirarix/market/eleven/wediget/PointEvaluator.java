/*
 * Evaluates a cubic Bézier on the vertical axis only, for a PointF ValueAnimator: x stays at
 * start.x, and y blends start, the two control points and end by the fraction v.
 */
package com.obleto.prirarix.market.eleven.wediget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * @desc：贝塞尔点
 */

public class PointEvaluator implements TypeEvaluator<PointF>
{
    private PointF startControl;
    private PointF endControl;

    public PointEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    @Override
    public PointF evaluate(float v, PointF start, PointF end) {
        float oneMinusV = 1 - v;

        PointF point = new PointF();
        point.x = start.x;
        // At v = 0.5 the weights are 1/8, 3/8, 3/8, 1/8. For example, start.y −100, controls 200
        // and 400, and end.y 1000 give −12.5 + 75 + 150 + 125 = 337.5.
        point.y =
                oneMinusV * oneMinusV * oneMinusV * (start.y)
                        + 3 * oneMinusV * oneMinusV * v * (startControl.y)
                        + 3 * oneMinusV * v * v * (endControl.y)
                        + v * v * v * (end.y);
        return point;
    }
}
