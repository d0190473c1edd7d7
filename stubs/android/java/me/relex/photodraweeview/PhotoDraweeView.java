// Stand-in for me.relex's PhotoDraweeView (me.relex.photodraweeview): a zoomable Fresco drawee.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Pinch zooms between 1x and 3x, double tap toggles 1x / 3x, a drag pans while zoomed. The zoom
 * is a Matrix applied to the whole drawee when drawing.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private GestureDetector gestures;
    private ScaleGestureDetector scaleGestures;
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag ends here with no fling, unlike the library, which keeps panning after a
                // fling.
                if (scale() <= 1f) {
                    return false;
                }
                matrix.postTranslate(-dx, -dy);
                keepInside();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // The library cycles through 1x, 1.75x and 3x with an animation; this stub jumps
                // straight between 1x and 3x.
                zoomTo(scale() > 1f ? 1f : MAX_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
        scaleGestures = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * A listener returning true from onDoubleTap replaces the built-in zoom toggle.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // In the library, any listener set here replaces the built-in double-tap zoom, whatever it
        // returns.
        doubleTapListener = listener;
    }

    /**
     * Called with the size of a newly loaded image; the hierarchy fits it, so the zoom restarts at 1x.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        // Width and height are ignored here; the library uses them to fit the image.
        matrix.reset();
        invalidate();
    }

    private float scale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float target, float focusX, float focusY) {
        target = Math.max(1f, Math.min(MAX_SCALE, target));
        float factor = target / scale();
        matrix.postScale(factor, factor, focusX, focusY);
        if (target <= 1f) {
            matrix.reset();
        }
        keepInside();
    }

    /**
     * Moves the zoomed content back so it still covers the whole view.
     */
    private void keepInside() {
        RectF content = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(content);
        float dx = content.left > 0 ? -content.left : Math.max(0, getWidth() - content.right);
        float dy = content.top > 0 ? -content.top : Math.max(0, getHeight() - content.bottom);
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleGestures.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        if (scale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
