/*
 * A plain View that fills its whole bounds with the current shape. LoadingView sizes and moves it,
 * and only changeShape alters what is drawn.
 */
package com.EldaLio.wight.Loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The shape that LoadingView drops and throws up again: a circle, a triangle or a square, each in its
 * own colour. changeShape moves on to the next one.
 */
class ShapeView extends View {
    enum Shape { CIRCLE, TRIANGLE, SQUARE }

    private Shape shape = Shape.CIRCLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    ShapeView(Context context) {
        super(context);
    }

    Shape getShape() {
        return shape;
    }

    void changeShape() {
        // Steps to the next enum constant and wraps around: SQUARE has ordinal 2, and (2 + 1) % 3
        // = 0 gives CIRCLE.
        shape = Shape.values()[(shape.ordinal() + 1) % Shape.values().length];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        switch (shape) {
            case CIRCLE:
                paint.setColor(0xFFE53935);
                // The radius is half the shorter side, so a non-square view still gets a round
                // shape touching its two nearer edges.
                canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
                break;
            case TRIANGLE:
                paint.setColor(0xFF43A047);
                path.reset();
                // Apex at the top centre, base along the bottom edge.
                path.moveTo(w / 2, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, paint);
                break;
            default:
                paint.setColor(0xFF1E88E5);
                canvas.drawRect(0, 0, w, h, paint);
                break;
        }
    }
}
