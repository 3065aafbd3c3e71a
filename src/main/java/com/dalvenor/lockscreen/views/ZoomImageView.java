/*
 * Image view that fits a bitmap into a content rectangle, then lets the user pinch-zoom and drag
 * it through its own Matrix. setImageBitmap and onSizeChanged both call fitImage, which acts only
 * once view and bitmap sizes are known; it resets the user scale to 1 and centres the image.
 * Touches go through handleTouch, a small state machine with none, drag, zoom and reset states.
 * dragBy clamps the image inside the content edges, and scaleBy re-centres or re-clamps it when
 * shrinking. Overflow and edge flags let a parent pager decide when a swipe should turn the page.
 */
package com.dalvenor.lockscreen.views;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ZoomImageView extends ImageView
{
	/**
	 * Area the image is fitted into and clamped against. Unless setContentRect supplies one, it is
	 * the whole view, and autoContentRect makes it follow later size changes.
	 */
	private RectF contentRect;
	private boolean autoContentRect = false;
	public static final int STATE_NONE = 0;
	public static final int STATE_DRAG = 1;
	public static final int STATE_ZOOM = 2;
	public static final int STATE_RESET = 3;
	private int touchState;
	private float lastX;
	private float lastY;
	private int pointerCount;
	private float lastSpacing;

	private float imageX;
	private float imageY;
	private float currentSpacing;
	private PointF midPoint = new PointF();
	/**
	 * User zoom on top of the fit scale: 1 means the fitted size, bounded by minScale and
	 * maxScale.
	 */
	float scale = 1f;

	private float minScale = 0.6f;
	private float maxScale = 2f;
	/**
	 * True while the animated return to scale 1 runs, so another pointer-up does not start a
	 * second one.
	 */
	boolean resetting = false;
	private Matrix imageMatrix = new Matrix();
	private float[] matrixValues = new float[9];
	private ValueAnimator.AnimatorUpdateListener updateListener;
	private float bitmapWidth = 0f;
	private float bitmapHeight = 0f;
	/**
	 * Bitmap size after the fit scale but before the user scale; the overflow math multiplies
	 * these by scale.
	 */
	private float scaledWidth = 0f;
	private float scaledHeight = 0f;
	private float viewWidth;
	private float viewHeight = 0f;
	public static final int FIT_INSIDE = 1;
	public static final int FIT_OUTSIDE = 2;
	private boolean zoomLocked = false;
	private boolean zoomEnabled = true;
	/**
	 * Content size minus displayed image size. A negative value means the image is larger and can
	 * be dragged; for example 1080 - 1.5 * 1080 = -540.
	 */
	private float horizontalOverflow;
	private float verticalOverflow;
	/**
	 * Set by updateEdgeFlags after each drag, with a 3 px tolerance at the left or right content
	 * edge.
	 */
	private boolean atLeftEdge = false;
	private boolean atRightEdge = false;
	private int scaleType = FIT_OUTSIDE;
	private Bitmap bitmap = null;
	/**
	 * When true, onTouchEvent defers to ImageView, and handleTouch's drag branch can hand
	 * horizontal swipes back by resetting the state.
	 */
	private boolean passThroughTouch = false;
	private static TimeInterpolator sInterpolator = new DecelerateInterpolator();

	public ZoomImageView(Context context) {
		super(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Does nothing until view and bitmap sizes are all nonzero. FIT_INSIDE takes the smaller ratio
	 * so the whole bitmap shows, FIT_OUTSIDE the larger so it covers the rect, and any other type
	 * keeps pixel size. For example, a 1000x500 bitmap in a 1080x1920 rect gives ratios 1.08 and
	 * 3.84, so FIT_OUTSIDE scales by 3.84. Translating by half the overflow centres it: 1080 -
	 * 3840 = -2760, a shift of -1380.
	 */
	private void fitImage() {
		if ((viewWidth != 0f) && (viewHeight != 0f) && (bitmapWidth != 0f)
				&& (bitmapHeight != 0f)) {
			// A rect set through setContentRect is kept; an automatic one is rebuilt from the
			// current view size.
			if (contentRect == null || autoContentRect) {
				contentRect = new RectF(0f, 0f, viewWidth, viewHeight);
				autoContentRect = true;
			}
			float widthRatio = contentRect.width() / bitmapWidth;
			float heightRatio = contentRect.height() / bitmapHeight;
			float imageScale;
			if (this.scaleType == FIT_INSIDE) {
				imageScale = Math.min(widthRatio, heightRatio);
			} else {
				if (this.scaleType == FIT_OUTSIDE)
					imageScale = Math.max(widthRatio, heightRatio);
				else
					imageScale = 1f;
			}
			this.imageMatrix.setScale(imageScale, imageScale);
			this.scale = 1f;
			this.scaledWidth = (bitmapWidth * imageScale);
			this.scaledHeight = (bitmapHeight * imageScale);
			updateOverflow();
			this.imageMatrix.postTranslate(contentRect.left + horizontalOverflow / 2f, contentRect.top + verticalOverflow / 2f);
			setImageMatrix(this.imageMatrix);
		}
	}

	/**
	 * Takes effect only on the next fitImage call, which happens on the next bitmap or size
	 * change.
	 */
	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		// getWidth and getHeight already return the new size here, and the image is refitted to
		// it.
		this.viewWidth = getWidth();
		this.viewHeight = getHeight();
		fitImage();
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
	}

	@Override
	public void setImageBitmap(Bitmap bmp) {
		super.setImageBitmap(bmp);
		if (bmp != null) {
			this.bitmap = bmp;
			this.bitmapWidth = bmp.getWidth();
			this.bitmapHeight = bmp.getHeight();
			// The scaled size is cleared before refitting. A null bitmap skips this block, leaving
			// the earlier sizes and matrix in place.
			this.scaledWidth = 0.0f;
			this.scaledHeight = 0.0f;
			fitImage();
		}
	}

	public void setPassThroughTouch(boolean passThroughTouch) {
		this.passThroughTouch = passThroughTouch;
	}

	/**
	 * Reports the event as consumed unless touches pass through to ImageView. Exceptions from
	 * handleTouch are printed and swallowed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		if (!(this.passThroughTouch))
			try {
				handleTouch(event, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			consumed = super.onTouchEvent(event);
		return consumed;
	}

	/**
	 * Updates the touch state from one event and returns the resulting state; ZoomViewPager uses
	 * it to decide whether the pager also handles the event. When allowDrag is false, ACTION_DOWN
	 * cannot enter the drag state.
	 */
	public int handleTouch(MotionEvent event, boolean allowDrag) {
		try {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					this.touchState = STATE_NONE;
					this.pointerCount = 1;
					// A first finger starts a drag when allowDrag is set and the scale is at least
					// 1.
					if ((this.passThroughTouch) && (this.scale > 1f) && allowDrag) {
						this.touchState = STATE_DRAG;
					} else if ((this.scale >= 1f) && allowDrag) {
						this.touchState = STATE_DRAG;
					}
					try {
						this.lastX = event.getX(0);
						this.lastY = event.getY(0);
					}catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					break;
				case MotionEvent.ACTION_UP:
					this.touchState = STATE_NONE;
					this.pointerCount = 0;
					// After the last finger lifts, a zoomed image that is not resting on a left or
					// right edge stays in the drag state; otherwise the state returns to none.
					if (!(this.scale > 1f) || (this.atLeftEdge) || (this.atRightEdge))
						break;
					this.touchState = STATE_DRAG;
					break;
				case MotionEvent.ACTION_MOVE:
					if (this.touchState == STATE_DRAG) {
						try {
							// onDraging
							float newX = event.getX(0);
							float newY = event.getY(0);
							float dx = newX - this.lastX;
							float dy = newY - this.lastY;
							lastX = newX;
							lastY = newY;
							// In pass-through mode, a mostly horizontal move hands control back by
							// rewriting the event as ACTION_DOWN and leaving drag. This happens
							// past 20 px when the image fits horizontally. When it is larger, it
							// happens on the edge side: rightward at the left edge, leftward at
							// the right edge.
							if (this.passThroughTouch) {
								if (this.horizontalOverflow >= 0f) {
									if ((Math.abs(dx) > Math.abs(dy))
											&& (Math.abs(dx) > 20f)) {
										event.setAction(MotionEvent.ACTION_DOWN);
										this.touchState = STATE_NONE;
										break;
									}
								} else if ((Math.abs(dx) > Math.abs(dy))
										&& ((((this.atLeftEdge) && (dx > 0f)) || ((this.atRightEdge) && (dx < 0f)))))
									{
									event.setAction(MotionEvent.ACTION_DOWN);
									this.touchState = STATE_NONE;

									break;
								}
							}
							dragBy(dx, dy);
						}catch (IllegalArgumentException e) {
							e.printStackTrace();
						}

					} else if (this.touchState == STATE_ZOOM) {
						// on Scaling
						this.currentSpacing = spacing(event);
						// The scale change is the ratio of finger spacings between moves, clamped
						// to 0.95..1.05 per event and skipped when within 0.001 of 1. For example,
						// spacing going from 200 to 230 gives 1.15, which is applied as 1.05.
						float factor = this.currentSpacing / lastSpacing;
						this.lastSpacing = currentSpacing;
						if (!(Math.abs(factor - 1.0f) < 0.001)) {
							if (factor > 1.05f)
								factor = 1.05f;
							else if (factor < 0.95f)
								factor = 0.95f;
							midPoint(this.midPoint, event);
							scaleBy(factor);
						}
					} else if (this.touchState == STATE_RESET) {
						event.setAction(MotionEvent.ACTION_DOWN);
						this.touchState = STATE_NONE;
					}
					break;
				// Zoom starts only while zoom is enabled, for at most two fingers, and only when
				// they are more than 10 px apart, so the first ratio has a nonzero divisor.
				case MotionEvent.ACTION_POINTER_DOWN:
					this.pointerCount += 1;
					if (this.zoomEnabled && (this.pointerCount <= 2)) {
						lastSpacing = spacing(event);
						if (lastSpacing > 10f) {
							touchState = STATE_ZOOM;
						}
					}
					break;
				// When one finger remains after a pinch, a zoomed image switches to dragging. It
				// takes the remaining finger's position from index 1 - actionIndex, so the next
				// move does not jump.
				case MotionEvent.ACTION_POINTER_UP:
					this.pointerCount -= 1;
					if (this.pointerCount > 1)
						break;
					this.touchState = STATE_NONE;
					if (this.scale > 1.0f) {
						this.touchState = STATE_DRAG;
						int pointerIndex = event.getActionIndex();
						int dragPointerId = 1 - pointerIndex;
						try {
							this.lastX = event.getX(dragPointerId);
							this.lastY = event.getY(1 - pointerIndex);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						break;
					}
					// A pinch that left the image below its fitted size animates back to scale 1;
					// resetting guards against starting the animation twice.
					if ((this.scale < 1.0f) && (!(this.resetting))
							&& (this.touchState != STATE_RESET)) {
						this.resetting = true;
						this.touchState = STATE_RESET;
						animateReset();
					}
					break;
				default:
					break;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return this.touchState;
	}

	/**
	 * Edges are judged from the matrix x translation relative to contentRect.left, with 3 px
	 * slack. The image is at the left edge when that offset is at least -3, otherwise at the right
	 * edge when it is at most horizontalOverflow + 3. For example, with overflow -540, offsets -2
	 * and -539 mark left and right.
	 */
	public void updateEdgeFlags() {
		loadMatrixValues(this.imageMatrix);
		this.atLeftEdge = false;
		this.atRightEdge = false;
		if (-(this.imageX - this.contentRect.left) <= 3f) {
			this.atLeftEdge = true;
		} else if (this.imageX - this.contentRect.left <= this.horizontalOverflow + 3f) {
			this.atRightEdge = true;
		}
	}

	/**
	 * Animates a value from the current scale to 1 over 200 ms. Each frame, the update listener
	 * applies the step through scaleBy, and the end listener clears resetting. The update listener
	 * is created once and reused.
	 */
	private void animateReset() {
		ValueAnimator resetAnim = ValueAnimator.ofFloat(this.scale, 1f);
		resetAnim.setDuration(200L);
		resetAnim.setInterpolator(sInterpolator);
		if (this.updateListener == null) {
			this.updateListener = new com.dalvenor.lockscreen.views.ZoomAnimatorUpdateListener(
					this);
		}
		resetAnim.addUpdateListener(this.updateListener);
		resetAnim.addListener(new com.dalvenor.lockscreen.views.ZoomAnimatorListener(this));
		resetAnim.start();
	}

	/**
	 * Multiplies the user scale by factor, clamps it to minScale..maxScale, and recomputes factor
	 * so the matrix gets exactly the clamped change. For example, at 1.98 with max 2, a factor of
	 * 1.05 becomes 2 / 1.98, about 1.0101.
	 */
	void scaleBy(float factor) {
		float previousScale = this.scale;
		this.scale *= factor;
		if (this.scale > this.maxScale) {
			this.scale = this.maxScale;
			factor = this.maxScale / previousScale;
		} else if (this.scale < this.minScale) {
			this.scale = this.minScale;
			factor = this.minScale / previousScale;
		}
		if (factor != 1f) {
			updateOverflow();
			float focusX;
			// On an axis where the image fits, zoom centres on the content rect so the image stays
			// centred; where it is larger, zoom centres on the fingers' midpoint.
			if (this.horizontalOverflow >= 0f)
				focusX = this.contentRect.centerX();
			else
				focusX = this.midPoint.x;
			float focusY;
			if (this.verticalOverflow >= 0f)
				focusY = this.contentRect.centerY();
			else
				focusY = this.midPoint.y;
			this.imageMatrix.postScale(factor, factor, focusX, focusY);

			loadMatrixValues(this.imageMatrix);
			// Only shrinking can open a gap. So only then is the image re-centred on axes where it
			// fits, or pulled back against the nearer content edge where it is still larger.
			if (factor < 1f) {
				if (horizontalOverflow >= 0f) {
					if (this.imageX != this.contentRect.left + this.horizontalOverflow / 2f)
						this.imageMatrix.postTranslate(
								this.contentRect.left + this.horizontalOverflow / 2f
								- this.imageX, 0f);
				} else if (factor < 1f) {
					if (this.imageX - this.contentRect.left > 0f)
						this.imageMatrix.postTranslate(
								this.contentRect.left - this.imageX, 0f);
					else if (this.imageX - this.contentRect.left < this.horizontalOverflow)
						this.imageMatrix.postTranslate(this.contentRect.left
								+ this.horizontalOverflow - this.imageX, 0f);
				}
				if (verticalOverflow >= 0f) {
					if (this.imageY != this.contentRect.top + this.verticalOverflow / 2f)
						this.imageMatrix.postTranslate(0f,
								this.contentRect.top + this.verticalOverflow
										/ 2f - this.imageY);
				} else if (factor < 1f) {
					if (this.imageY - this.contentRect.top > 0f)
						this.imageMatrix.postTranslate(0f,
								this.contentRect.top - this.imageY);
					else if (this.imageY - this.contentRect.top < this.verticalOverflow)
						this.imageMatrix.postTranslate(0f,
								this.contentRect.top + this.verticalOverflow
										- this.imageY);
				}
			}
			setImageMatrix(this.imageMatrix);
		}
	}

	/**
	 * Distance between the first two pointers, or 0 when reading them throws
	 * IllegalArgumentException.
	 */
	private float spacing(MotionEvent event) {
		float spacing;
		try {
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			spacing = (float) Math.sqrt(x * x + y * y);
		} catch (IllegalArgumentException e) {
			spacing = 0f;
			e.printStackTrace();
		}
		return spacing;
	}

	/**
	 * Writes the midpoint of the first two pointers into point and returns it; on an exception the
	 * previous point is kept.
	 */
	private PointF midPoint(PointF point, MotionEvent event) {
		try {
			float x = event.getX(1) + event.getX(0);
			float y = event.getY(1) + event.getY(0);
			point.set(x / 2.0f, y / 2f);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return point;
	}

	public boolean isZoomLocked() {
		return this.zoomLocked;
	}

	public void setZoomLocked(boolean zoomLocked) {
		this.zoomLocked = zoomLocked;
	}

	/**
	 * Has to run after scale or the scaled size changes, because dragBy, scaleBy, updateEdgeFlags
	 * and canScrollHorizontally read these cached values.
	 */
	private void updateOverflow() {
		this.horizontalOverflow = this.contentRect.width() - this.scale
				* this.scaledWidth;
		this.verticalOverflow = this.contentRect.height() - this.scale
				* this.scaledHeight;
	}

	/**
	 * Clamps the move so the image's left offset stays between horizontalOverflow and 0 relative
	 * to the content rect, and the same vertically; an axis where the image fits does not move.
	 * For example, with overflow -540, offset -500 and dx -100 would give -600, so dx becomes -40.
	 */
	private void dragBy(float dx, float dy) {
		loadMatrixValues(this.imageMatrix);
		if (this.horizontalOverflow >= 0f)
			dx = 0f;
		else {
			if (this.imageX - this.contentRect.left + dx > 0f) {
				dx = this.contentRect.left - this.imageX;
			} else {
				if (this.imageX - this.contentRect.left + dx < this.horizontalOverflow)
					dx = this.contentRect.left + this.horizontalOverflow
							- this.imageX;
			}
		}
		if (this.verticalOverflow >= 0f)
			dy = 0f;
		else {
			if (this.imageY - this.contentRect.top + dy > 0f) {
				dy = this.contentRect.top - this.imageY;
			} else {
				if (this.imageY - this.contentRect.top + dy < this.verticalOverflow)
					dy = this.contentRect.top + this.verticalOverflow
							- this.imageY;
			}
		}
		this.imageMatrix.postTranslate(dx, dy);
		setImageMatrix(this.imageMatrix);
		updateEdgeFlags();
	}

	/**
	 * Entries 2 and 5 of a Matrix's nine values are its x and y translation.
	 */
	private void loadMatrixValues(Matrix matrix) {
		matrix.getValues(this.matrixValues);
		this.imageX = this.matrixValues[2];
		this.imageY = this.matrixValues[5];
	}

	/**
	 * Returns false during a pinch. Otherwise it returns true when not zoomed in, when the image
	 * fits horizontally, or when the image rests on an edge and the distance points away from it:
	 * positive at the left edge, negative at the right.
	 */
	public boolean canScrollHorizontally(float distance) {
		boolean can = false;
		if (touchState == STATE_ZOOM) {
		} else if (this.scale <= 1f) {
			can = true;
		} else if (this.horizontalOverflow >= 0f) {
			can = true;
		} else if (((atLeftEdge) && (distance > 0f))
				|| ((atRightEdge) && (distance < 0f))) {
			can = true;
		}
		return can;
	}

	public float getHorizontalOverflow() {
		return horizontalOverflow;
	}

	public void setZoomEnabled(boolean enabled) {
		this.zoomEnabled = enabled;
	}

	public int getTouchState() {
		return this.touchState;
	}

	/** horizontal scrollable when zoomed and image is wider than container */
	public boolean isHorizontallyScrollable() {
		return this.scale > 1f && this.horizontalOverflow < 0f;
	}

	public float getScale() {
		return this.scale;
	}

	public boolean isAtLeftEdge() {
		return this.atLeftEdge;
	}

	public boolean isAtRightEdge() {
		return this.atRightEdge;

	}

	public void setContentRect(RectF acr) {
		this.contentRect = acr;
		this.autoContentRect = false;
	}

	public RectF getContentRect() {
		return this.contentRect;
	}

	/**
	 * Takes the maximum first, then the minimum; the new bounds apply from the next scaleBy call.
	 */
	public void setScaleRange(float maxS, float minS) {
		this.maxScale = maxS;
		this.minScale = minS;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	/**
	 * Returns the live matrix field itself, so a caller's changes affect later scaling and
	 * dragging.
	 */
	public Matrix getZoomMatrix() {
		return this.imageMatrix;
	}

	/**
	 * Clears resetting when the reset animation ends, so a later pinch can start another one.
	 */
	private static class ZoomAnimatorListener implements
			Animator.AnimatorListener {
		ZoomImageView target;

		public ZoomAnimatorListener(ZoomImageView target) {
			this.target = target;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			this.target.resetting = false;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
	}

	/**
	 * Turns the animated absolute scale into a relative factor for scaleBy; for example, at scale
	 * 0.8 an animated value of 0.9 applies 1.125.
	 */
	private static class ZoomAnimatorUpdateListener implements
			ValueAnimator.AnimatorUpdateListener {
		ZoomImageView target;

		public ZoomAnimatorUpdateListener(ZoomImageView target) {
			this.target = target;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float animatedScale = ((Float) animation.getAnimatedValue())
					.floatValue();
			this.target.scaleBy(animatedScale / this.target.scale);
		}
	}
}
