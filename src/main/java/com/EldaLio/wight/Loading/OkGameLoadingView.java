/*
 * Draws an "OK" mark with one Paint and animates it as a state machine. Each LoadingShape's
 * animator writes the package-visible fields through its listener classes, onDraw reads those
 * fields, and the listener for a finished phase calls setCurrentShape to start the next one. Only
 * one animator or frame subscription is held at a time, and running gates every step, so
 * onDetachedFromWindow can halt the chain. The fade-out runs on an RxJava thread, which is why
 * some fields are volatile and invalidate checks the thread.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * The "OK" loading animation. After a fade-in it cycles through its shapes for as long as it runs:
 * the O shrinks to a point (O_TO_POINT), the point moves to the centre (O_POINT_MOVE_TO_CENTER),
 * grows back into an O while moving left (POINT_TO_O), a K is drawn beside it (POINT_TO_K), the K
 * fades out (K_DISAPPEAR_LOADING) and, after shapeDelay, the cycle starts again.
 */
public class OkGameLoadingView extends View {

    public enum LoadingShape {
        O_TO_POINT, O_POINT_MOVE_TO_CENTER, POINT_TO_O, POINT_TO_K, K_DISAPPEAR_LOADING
    }

    interface UpdateCallback {
        void onUpdate(ValueAnimator animation);
    }

    interface EndCallback {
        void onEnd();
    }

    /**
     * With FRAME_TIME at 30 ms, the fade-out takes about 10 × 30 = 300 ms plus drawing time.
     */
    private static final int DISAPPEAR_FRAMES = 10;
    private static final long FRAME_TIME = 30;

    // Animation state, written by the listener classes of this package.
    boolean animating;
    boolean shrinkDone;
    /**
     * PointMoveUpdater latches this when the point move reaches 29, and PointMoveEndListener
     * clears it.
     */
    boolean pointProgressFull;
    boolean sweepFull;
    /**
     * KProgressUpdater latches this once the K is full, and its next update then cancels the
     * counter.
     */
    boolean kToPointDone;
    /**
     * Degrees of the O arc, drawn clockwise from twelve o'clock; a value of 0 or less draws a dot
     * instead.
     */
    float sweepAngle = 360.0f;
    /**
     * Horizontal offsets in units of r / 60: the O is drawn offsetX units left of centre and the K
     * offsetY units right of it.
     */
    float offsetX;
    float offsetY;
    float kUpperProgress;
    float kLowerProgress;
    /**
     * Point-move progress from 0 to 30; rawPointProgress keeps the unclamped animator value.
     */
    int pointProgress;
    int rawPointProgress;
    long shapeDelay = 300;

    /**
     * The frame thread in emitFrames writes disappearProgress and reads running, while the main
     * thread also uses both; volatile makes each write visible across the two threads.
     */
    private volatile float disappearProgress;
    private volatile boolean running;
    private LoadingShape currentShape = LoadingShape.O_TO_POINT;
    private ValueAnimator animator;
    private Subscription frames;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public OkGameLoadingView(Context context) {
        this(context, null);
    }

    public OkGameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF8A00"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public LoadingShape getCurrentShape() {
        return currentShape;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Fades the view in, then starts the shape cycle at O_TO_POINT.
     */
    public void startLoading() {
        // A second call while running does nothing, and the fields are only reset again after the
        // view has been detached.
        if (running) {
            return;
        }
        running = true;
        sweepAngle = 360.0f;
        animating = true;
        // A 300 ms linear fade through setAlpha; animating stays true until the end callback
        // clears it.
        start(ValueAnimator.ofFloat(0f, 1f), 300, new ValueUpdateListener(this, new UpdateCallback() {
            @Override
            public void onUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        }), new AnimatorEndCallbackListener(this, new EndCallback() {
            @Override
            public void onEnd() {
                animating = false;
                setCurrentShape(LoadingShape.O_TO_POINT);
            }
        }));
    }

    /**
     * Moves to the next shape and starts its animation on the main thread (the listeners may call
     * this from another thread). Does nothing once the view is stopped.
     */
    void setCurrentShape(final LoadingShape shape) {
        currentShape = shape;
        post(new Runnable() {
            @Override
            public void run() {
                // Also drops the start if a newer shape was set while this one waited in the
                // queue.
                if (running && currentShape == shape) {
                    startShape(shape);
                }
            }
        });
    }

    private void startShape(LoadingShape shape) {
        animating = true;
        switch (shape) {
            case O_TO_POINT:
                // Runs past empty and repeats, so ShrinkUpdater always gets the update after the arc
                // is empty, on which it cancels the animator.
                ValueAnimator shrink = ValueAnimator.ofFloat(360f, -360f);
                shrink.setRepeatCount(ValueAnimator.INFINITE);
                start(shrink, 800, new ShrinkUpdater(this), new ShrinkCancelListener(this));
                break;
            case O_POINT_MOVE_TO_CENTER:
                start(ValueAnimator.ofInt(0, 30), 300, new PointMoveUpdater(this), new PointMoveEndListener(this));
                break;
            case POINT_TO_O:
                start(ValueAnimator.ofFloat(0f, 360f), 500, new SweepAngleUpdater(this), new SweepEndListener(this));
                break;
            case POINT_TO_K:
                // Runs past 36 and repeats, so KProgressUpdater always gets the update after the K is
                // complete, on which it cancels the animator.
                ValueAnimator counter = ValueAnimator.ofInt(0, 72);
                counter.setRepeatCount(ValueAnimator.INFINITE);
                start(counter, 800, new KProgressUpdater(this), new KProgressCancelListener(this));
                break;
            case K_DISAPPEAR_LOADING:
                disappearProgress = 0f;
                // The frame loop sleeps between frames, so it runs on a new thread instead of
                // blocking the main thread; ShapeCompleteSubscriber receives its frames.
                frames = Observable.create(new DisappearFramesOnSubscribe(this))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new ShapeCompleteSubscriber(this));
                break;
        }
    }

    private void start(ValueAnimator next, long duration, ValueAnimator.AnimatorUpdateListener update, Animator.AnimatorListener listener) {
        animator = next;
        next.setDuration(duration);
        // Linear timing maps each value straight to elapsed time: a value of 15 in the 0 to 30
        // point move means 150 ms of its 300.
        next.setInterpolator(new LinearInterpolator());
        next.addUpdateListener(update);
        next.addListener(listener);
        next.start();
    }

    /**
     * The frames of K_DISAPPEAR_LOADING: the K fades out over DISAPPEAR_FRAMES frames, then the
     * subscriber completes. Runs on the subscribing thread.
     */
    static void emitFrames(OkGameLoadingView view, Subscriber<? super Object> subscriber) {
        for (int i = 1; i <= DISAPPEAR_FRAMES; i++) {
            // Checked before every frame, so unsubscribing or detaching stops the fade within one
            // frame time.
            if (subscriber.isUnsubscribed() || !view.running) {
                return;
            }
            // Frame 1 gives 0.1 and frame 10 gives 1.0, so the K's alpha in onDraw falls from
            // (int) 229.5 = 229 to 0.
            view.disappearProgress = i / (float) DISAPPEAR_FRAMES;
            subscriber.onNext(i);
            SystemClock.sleep(FRAME_TIME);
        }
        subscriber.onCompleted();
    }

    /**
     * Off the main thread the redraw is posted.
     */
    @Override
    public void invalidate() {
        // Listener callbacks may run on the frame thread, and View.invalidate must run on the main
        // thread, so those calls are posted instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Stops the cycle; LoadingDialog calls it when it is dismissed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        if (animator != null) {
            // Listeners are removed before cancel so that the cancel and end callbacks cannot
            // start another shape.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        if (frames != null) {
            frames.unsubscribe();
            frames = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the smaller side: a 180 px square gives r = 30, a unit of 0.5 px and a 7.5
        // px stroke.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        float unit = r / 60f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(r / 4f);
        // Reset on every frame because K_DISAPPEAR_LOADING lowers alpha for its K, and the shared
        // paint would otherwise carry it over.
        paint.setAlpha(255);
        float ox = cx - offsetX * unit;
        switch (currentShape) {
            case O_TO_POINT:
                drawO(canvas, ox, cy, r, sweepAngle);
                break;
            case O_POINT_MOVE_TO_CENTER:
                // At pointProgress 0 the dot sits at ox, the O's centre; at 30 the offset cancels
                // out and the dot reaches cx.
                canvas.drawPoint(ox + offsetX * unit * pointProgress / 30f, cy, paint);
                break;
            case POINT_TO_O:
                drawO(canvas, ox, cy, r, sweepAngle);
                break;
            case POINT_TO_K:
                drawO(canvas, ox, cy, r, 360f);
                drawK(canvas, cx + offsetY * unit, cy, r, kUpperProgress / 36f, kLowerProgress / 36f);
                break;
            case K_DISAPPEAR_LOADING:
                drawO(canvas, ox, cy, r, 360f);
                // The O has already been drawn at full alpha, so only the K drawn next fades.
                paint.setAlpha((int) (255 * (1f - disappearProgress)));
                drawK(canvas, cx + offsetY * unit, cy, r, 1f, 1f);
                break;
        }
    }

    private void drawO(Canvas canvas, float x, float y, float r, float sweep) {
        if (sweep <= 0f) {
            canvas.drawPoint(x, y, paint);
            return;
        }
        oval.set(x - r, y - r, x + r, y + r);
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }

    private void drawK(Canvas canvas, float x, float y, float r, float upper, float lower) {
        // The stem runs from y - r down by 2r × upper, reaching y + r when full. The two arms
        // leave the centre line at 45 degrees, up by r × upper and down by r × lower.
        canvas.drawLine(x, y - r, x, y - r + 2 * r * upper, paint);
        canvas.drawLine(x, y, x + r * upper, y - r * upper, paint);
        canvas.drawLine(x, y, x + r * lower, y + r * lower, paint);
    }
}
