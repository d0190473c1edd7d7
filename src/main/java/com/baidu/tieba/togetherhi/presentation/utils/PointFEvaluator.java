/*
 * Lets a property animator move a point along a curve shaped by the two control points fixed at
 * construction.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves along the cubic Bezier curve from the start point to the end point through two control
 * points.
 */
public class PointFEvaluator implements TypeEvaluator<PointF> {

    private PointF control1;
    private PointF control2;

    public PointFEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        // These are Bernstein weights and they sum to 1: at t=0.5 they are 0.125, 0.375, 0.375 and
        // 0.125. At t=0 only start counts, and at t=1 only end.
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        // A new PointF is made on each call, so start and end are left unchanged.
        return new PointF(a * start.x + b * control1.x + c * control2.x + d * end.x,
                a * start.y + b * control1.y + c * control2.y + d * end.y);
    }
}
