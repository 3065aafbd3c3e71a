/*
 * Turns raw touch events into drag, fling and scale callbacks on one OnGestureListener. create
 * picks a detector by API level, and the detectors are stacked by inheritance. The scale variant
 * feeds each event to an Android ScaleGestureDetector, then to the multi-pointer layer. That layer
 * tracks which finger is active and fixes its index, then hands the event to the single-pointer
 * layer, which applies touch slop and computes drag deltas and fling velocity. The listener field
 * is set by create after construction and is called without null checks, so it must be set before
 * the first event.
 */
package com.dalvenor.lockscreen.views.photoview;

import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {
    static final String TAG = "VersionedGestureDetector";
    /**
     * Assigned only in create; the detector subclasses are private, so create is the only way
     * callers get one.
     */
    OnGestureListener listener;

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);

    /**
     * Base layer: reads coordinates through getActiveX and getActiveY so subclasses can redirect
     * them to another pointer without touching the drag and fling logic.
     */
    private static class SinglePointerGestureDetector extends VersionedGestureDetector {
        /**
         * Becomes true once the finger has moved at least touchSlop from its DOWN point, and stays
         * true until the next DOWN resets it.
         */
        private boolean isDragging;
        /**
         * Last reported drag position; before dragging starts it stays at the DOWN point, so slop
         * is measured from where the finger went down.
         */
        float lastX;
        float lastY;
        final float minFlingVelocity;
        final float touchSlop;
        private VelocityTracker velocityTracker;

        /**
         * Slop and minimum fling speed come from ViewConfiguration already scaled for the display
         * density, in pixels and pixels per second.
         */
        public SinglePointerGestureDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            this.touchSlop = configuration.getScaledTouchSlop();
        }

        @Override // com.dalvenor.lockscreen.views.photoview.VersionedGestureDetector
        public boolean onTouchEvent(MotionEvent motionEvent) {
            boolean handled;
            try {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // One tracker per gesture, released on UP or CANCEL.
                        this.velocityTracker = VelocityTracker.obtain();
                        this.velocityTracker.addMovement(motionEvent);
                        this.lastX = getActiveX(motionEvent);
                        this.lastY = getActiveY(motionEvent);
                        this.isDragging = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A fling is considered only after a drag started, so a tap that never
                        // crossed the slop produces no fling.
                        if (this.isDragging && this.velocityTracker != null) {
                            this.lastX = getActiveX(motionEvent);
                            this.lastY = getActiveY(motionEvent);
                            this.velocityTracker.addMovement(motionEvent);
                            // 1000 ms units give pixels per second, matching minFlingVelocity.
                            // Example: vx=-1200, vy=300, min 50; max(1200, 300) >= 50, so onFling
                            // gets velocities 1200 and -300.
                            this.velocityTracker.computeCurrentVelocity(1000);
                            float xVelocity = this.velocityTracker.getXVelocity();
                            float yVelocity = this.velocityTracker.getYVelocity();
                            if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                                this.listener.onFling(this.lastX, this.lastY, -xVelocity, -yVelocity);
                            }
                        }
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float activeX = getActiveX(motionEvent);
                        float activeY = getActiveY(motionEvent);
                        float dx = activeX - this.lastX;
                        float dy = activeY - this.lastY;
                        if (!this.isDragging) {
                            // Example with slop 8: a move of dx=3, dy=4 gives distance 5, no drag,
                            // and lastX stays put; a later move totalling dx=6, dy=8 gives 10 >=
                            // 8, so dragging starts and onDrag receives the full 6, 8.
                            this.isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= this.touchSlop;
                        }
                        if (this.isDragging) {
                            this.listener.onDrag(dx, dy);
                            // Updating the anchor only while dragging makes each onDrag delta
                            // relative to the previous drag event.
                            this.lastX = activeX;
                            this.lastY = activeY;
                            if (this.velocityTracker != null) {
                                this.velocityTracker.addMovement(motionEvent);
                                break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                            break;
                        }
                        break;
                    default:
                        break;
                }
                handled = true;
            } catch (IllegalArgumentException e) {
                handled = false;
            }
            return handled;
        }

        /**
         * Uses the event's first pointer; the multi-pointer subclass overrides this with the
         * active pointer's index.
         */
        float getActiveX(MotionEvent motionEvent) {
            return motionEvent.getX();
        }

        float getActiveY(MotionEvent motionEvent) {
            return motionEvent.getY();
        }

        @Override // com.dalvenor.lockscreen.views.photoview.VersionedGestureDetector
        public boolean isInProgress() {
            return false;
        }
    }

    /**
     * Top layer: pinch gestures go to onScale while drags and flings still come from the inherited
     * layers.
     */
    private static class ScaleGestureDetectorImpl extends MultiPointerGestureDetector {
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                // Returning true tells ScaleGestureDetector the step was consumed, so the next
                // getScaleFactor is relative to this call rather than accumulated.
                ScaleGestureDetectorImpl.this.listener.onScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            }

            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Returning false here would make ScaleGestureDetector ignore the pinch.
                return true;
            }

            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        };
        private final ScaleGestureDetector scaleDetector;

        public ScaleGestureDetectorImpl(Context context) {
            super(context);
            this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
        }

        @Override // com.dalvenor.lockscreen.views.photoview.VersionedGestureDetector.MultiPointerGestureDetector
        public boolean onTouchEvent(MotionEvent motionEvent) {
            try {
                // The scale detector sees every event first; the same event then drives drag
                // tracking, so a pinch can also move the content through the active pointer.
                this.scaleDetector.onTouchEvent(motionEvent);
                return super.onTouchEvent(motionEvent);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        @Override // com.dalvenor.lockscreen.views.photoview.VersionedGestureDetector.SinglePointerGestureDetector
        public boolean isInProgress() {
            return this.scaleDetector.isInProgress();
        }
    }

    /**
     * Follows one pointer by its stable id and recomputes that pointer's index on each event,
     * since indexes shift as fingers go up and down.
     */
    private static class MultiPointerGestureDetector extends SinglePointerGestureDetector {
        private static final int INVALID_POINTER_ID = -1;
        private int activePointerId;
        private int activePointerIndex;

        public MultiPointerGestureDetector(Context context) {
            super(context);
            this.activePointerId = INVALID_POINTER_ID;
            this.activePointerIndex = 0;
        }

        @Override // com.dalvenor.lockscreen.views.photoview.VersionedGestureDetector.SinglePointerGestureDetector
        float getActiveX(MotionEvent motionEvent) {
            // An index that the event rejects falls back to the first pointer, and if that also
            // fails, to 0.
            try {
                return motionEvent.getX(this.activePointerIndex);
            } catch (IllegalArgumentException e) {
                try {
                    return motionEvent.getX();
                } catch (Exception e2) {
                    return 0.0f;
                }
            }
        }

        @Override // com.dalvenor.lockscreen.views.photoview.VersionedGestureDetector.SinglePointerGestureDetector
        float getActiveY(MotionEvent motionEvent) {
            try {
                return motionEvent.getY(this.activePointerIndex);
            } catch (Exception e) {
                try {
                    return motionEvent.getY();
                } catch (Exception e2) {
                    return 0.0f;
                }
            }
        }

        @Override // com.dalvenor.lockscreen.views.photoview.VersionedGestureDetector.SinglePointerGestureDetector
        public boolean onTouchEvent(MotionEvent motionEvent) {
            int findPointerIndex;
            try {
                // Masking with ACTION_MASK strips the pointer index bits; ACTION_POINTER_UP is a
                // secondary pointer going up.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The first finger down becomes the active pointer.
                        this.activePointerId = motionEvent.getPointerId(0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        this.activePointerId = INVALID_POINTER_ID;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Example: action 0x0106 masks to POINTER_UP (6), and (0x0100 >> 8) gives
                        // pointer index 1.
                        int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                            // When the active finger lifts, the other of indexes 0 and 1 takes
                            // over. lastX and lastY jump to its position so the next MOVE delta
                            // does not include the gap between the two fingers.
                            int i = pointerIndex == 0 ? 1 : 0;
                            this.activePointerId = motionEvent.getPointerId(i);
                            try {
                                this.lastX = motionEvent.getX(i);
                                this.lastY = motionEvent.getY(i);
                                break;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        break;
                }
                // The value passed is a pointer id, not an index; with no active pointer, id 0 is
                // looked up. findPointerIndex returns -1 when no pointer has that id.
                if (this.activePointerId != INVALID_POINTER_ID) {
                    findPointerIndex = this.activePointerId;
                } else {
                    findPointerIndex = 0;
                }
                this.activePointerIndex = motionEvent.findPointerIndex(findPointerIndex);
                // The parent runs only after activePointerIndex is updated, so its coordinate
                // reads use the current active pointer.
                return super.onTouchEvent(motionEvent);
            } catch (IllegalArgumentException e2) {
                return false;
            }
        }
    }

    /**
     * onDrag gets pixel deltas since the previous drag event; onFling gets the lift position and
     * negated velocities in pixels per second; onScale gets the factor since the previous scale
     * step and its focus point.
     */
    public interface OnGestureListener {
        void onDrag(float dx, float dy);

        void onFling(float startX, float startY, float velocityX, float velocityY);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    /**
     * Below API 5 (ECLAIR) only single-pointer tracking is used; API 5 to 7 adds active-pointer
     * tracking; API 8 (FROYO) and up also adds pinch scaling. Example: API 7 gets the
     * multi-pointer detector.
     */
    public static VersionedGestureDetector create(Context context, OnGestureListener onGestureListener) {
        VersionedGestureDetector multiPointerGestureDetector;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            multiPointerGestureDetector = new SinglePointerGestureDetector(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            multiPointerGestureDetector = new MultiPointerGestureDetector(context);
        } else {
            multiPointerGestureDetector = new ScaleGestureDetectorImpl(context);
        }
        multiPointerGestureDetector.listener = onGestureListener;
        return multiPointerGestureDetector;
    }
}
