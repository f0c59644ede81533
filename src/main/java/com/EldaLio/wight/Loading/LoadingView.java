/*
 * Runs a fall-and-rise loop of a ShapeView. play starts one animator at a time and stores it in
 * animator, and the end listeners chain fall to rise to fall while stopped is false. Visibility
 * and window attachment drive start and stop, and start posts a reset runnable instead of starting
 * an animation itself.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A loading animation: a shape falls, changes into the next shape at the bottom and rises turning,
 * then falls again, for as long as the view is shown and attached.
 */
public class LoadingView extends FrameLayout {
    private static final long DURATION = 500;

    private final ShapeView shapeView;
    /**
     * The fall distance is 40 dp: at density 2 that is 80 px, and the shape is then 40 px square.
     */
    private final float distance;
    private final Runnable reset = new LoadingViewResetRunnable(this);
    /**
     * Starts true, so the first start() posts the reset. The static accessors give the package's
     * helper classes access to it.
     */
    private boolean stopped = true;
    /**
     * The animator now running, kept so stop() can cancel whichever phase is active.
     */
    private Animator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        distance = 40 * density;
        int size = (int) (20 * density);
        shapeView = new ShapeView(context);
        addView(shapeView, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        // Bottom padding equal to the fall distance keeps room below the shape, because
        // translationY moves it without changing the layout.
        setPadding(0, 0, 0, (int) distance);
    }

    static boolean isStopped(LoadingView view) {
        return view.stopped;
    }

    static void setStopped(LoadingView view, boolean stopped) {
        view.stopped = stopped;
    }

    static ShapeView getShapeView(LoadingView view) {
        return view.shapeView;
    }

    /**
     * Drops the shape, speeding up; at the bottom FallEndListener changes the shape and
     * starts the rise.
     */
    public void startFallAnimation() {
        ObjectAnimator fall = ObjectAnimator.ofFloat(shapeView, "translationY", 0, distance);
        fall.setInterpolator(new AccelerateInterpolator());
        play(fall, new FallEndListener(this));
    }

    /**
     * Throws the shape up, slowing down and turning; at the top RiseEndListener starts the next
     * fall.
     */
    public void startRiseAnimation() {
        AnimatorSet rise = new AnimatorSet();
        rise.playTogether(ObjectAnimator.ofFloat(shapeView, "translationY", distance, 0),
                ObjectAnimator.ofFloat(shapeView, "rotation", 0, 360));
        rise.setInterpolator(new DecelerateInterpolator());
        play(rise, new RiseEndListener(this));
    }

    private void play(Animator next, Animator.AnimatorListener listener) {
        // Each phase replaces the previous animator, which has already ended by the time its
        // listener calls in here.
        animator = next;
        next.setDuration(DURATION);
        next.addListener(listener);
        next.start();
    }

    private void start() {
        if (stopped) {
            // Removing first stops repeated starts, such as a visibility change followed by
            // attachment, from queuing the reset twice.
            removeCallbacks(reset);
            post(reset);
        }
    }

    /**
     * Sets the stopped flag before cancelling, so the cancelled animator's end starts nothing; the
     * shape goes back to the top, upright.
     */
    private void stop() {
        removeCallbacks(reset);
        stopped = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancelling leaves the shape mid-flight, so its position and rotation are cleared by
        // hand.
        shapeView.setTranslationY(0);
        shapeView.setRotation(0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both stop the loop.
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view reattached while visible starts again; one added while hidden waits for
        // setVisibility(VISIBLE).
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super cancels the running animator and any pending reset while the view
        // is still attached.
        stop();
        super.onDetachedFromWindow();
    }
}
