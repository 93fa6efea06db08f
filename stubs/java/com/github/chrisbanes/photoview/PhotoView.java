// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served by the registries here): only the members the app calls, written from its callers.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view showing the whole picture that zooms with two fingers (1x to 3x) and, while zoomed,
 * drags with one finger; taps and long presses reach the view's listeners as usual.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // This scales the whole view rather than the image matrix as the library's
                // PhotoView does, and gives no double-tap zoom or fling.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // while zoomed the finger drags the picture, so the pager around must not page
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP) {
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && scale > 1f && event.getPointerCount() == 1) {
            if (dragging) {
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
            }
            dragging = true;
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        super.onTouchEvent(event);
        return true;
    }
}
