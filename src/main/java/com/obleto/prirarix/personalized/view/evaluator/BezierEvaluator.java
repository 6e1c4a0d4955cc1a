package com.obleto.prirarix.personalized.view.evaluator;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线: the point at a fraction of the cubic Bezier curve from the start to the end value,
 * bent by two control points.
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF startControl;
    private PointF endControl;

    public BezierEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    @Override
    public PointF evaluate(float v, PointF start, PointF end) {
        float oneMinusV = 1 - v;
        float p0 = oneMinusV * oneMinusV * oneMinusV;
        float p1 = 3 * oneMinusV * oneMinusV * v;
        float p2 = 3 * oneMinusV * v * v;
        float p3 = v * v * v;

        PointF point = new PointF();
        point.x = p0 * start.x + p1 * startControl.x + p2 * endControl.x + p3 * end.x;
        point.y = p0 * start.y + p1 * startControl.y + p2 * endControl.y + p3 * end.y;
        return point;
    }
}
