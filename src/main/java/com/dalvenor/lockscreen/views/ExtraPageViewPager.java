/*
 * Lays an extra page over a ViewPager and lets the user drag it in from the right when the pager
 * is on its last item and its scrollX equals a target derived from the pending index. contentView
 * inside extraPage is placed by hand at contentOffset: the view width means hidden off to the
 * right, and 0 means fully shown. dispatchTouchEvent moves contentView while a drag lasts and
 * turns the event into a cancel for the pager; on release, a Scroller driven by computeScroll
 * animates the offset to 0 or to the width. Every offset change goes through setContentOffset,
 * which toggles visibility, clips or fades the background and notifies the listener. Nothing is
 * intercepted until setTargetIndex sets an index other than -1.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.LogUtils;

public class ExtraPageViewPager extends RelativeLayout {

    /** 滑动监听器 */
    public interface PageScrollListener {
        /**
         * @param scale 内容偏移与控件宽度之比
         */
        void onPageScrolled2(float scale);
    }

    private ViewPager viewPager;
    private View extraPage;
    private View contentView;
    /**
     * Left x of contentView: the view width when hidden, 0 when fully open.
     */
    private int contentOffset;

    private int touchSlop;
    private int maxFlingVelocity, minFlingVelocity;
    private float downX, downY;
    private VelocityTracker velocityTracker;
    private int minFlingDistance;
    private Scroller scroller;
    /**
     * Set only by scrollToLeft and scrollToRight; when true, a drag must move rightwards by at
     * least touchSlop to start closing the page.
     */
    private boolean isScrollingLeft;// 是否正在向左区域滑动
    private boolean isDragging;
    /**
     * -1 turns the drag handling off entirely.
     */
    private int pendingIndex = -1;
    private int scrollMode;// 0：裁剪背景图，其他：改变背景图透明度
    /**
     * The pager's scrollX, captured at the first touch after each attach.
     */
    private int initialScrollX;
    private int targetScrollX;

    private PageScrollListener scrollListener;

    public ExtraPageViewPager(Context context) {
        super(context);
        initScroller();
    }

    public ExtraPageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public ExtraPageViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext(), DurationScroller.QUINT_OUT_INTERPOLATOR);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        touchSlop = vc.getScaledTouchSlop();
        // Thresholds are scaled by density: at density 3, a fling needs more than 1200 px/s and
        // more than 75 px of travel.
        minFlingVelocity = (int) (400 * density);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingDistance = (int) (25 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only once; the layout has to contain viewpager and extra_page, with
        // rl_content and iv_bg inside extra_page. The extra page starts out GONE.
        if (viewPager == null || extraPage == null) {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            extraPage = findViewById(R.id.extra_page);
            contentView = extraPage.findViewById(R.id.rl_content);
            bgImageView = ((BgImageView) extraPage.findViewById(R.id.iv_bg));
            extraPage.setVisibility(GONE);
        }
    }

    private String TAG = "ExtraPageViewPager";

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes the next touch capture initialScrollX again.
        needsScrollReset = true;
    }

    private boolean needsScrollReset = true;
    private boolean firstLayout = true;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (firstLayout) {
            firstLayout = false;
            // Starts contentView off to the right, at the view's width.
            contentOffset = r - l;
        }
        if(contentView == null){
            LogUtils.log("================mContent=============");
            return;
        }
        // Reapplying contentOffset after RelativeLayout has laid out its children keeps a normal
        // layout pass from putting contentView back and undoing a drag or an open page.
        contentView.layout(contentOffset, 0, contentOffset + r - l, b - t);
    }

    public void setTargetIndex(int index) {
        pendingIndex = index;
    }

    BgImageView bgImageView;

    @Override
    public boolean dispatchTouchEvent(@android.support.annotation.NonNull MotionEvent ev) {
        boolean superDispatchResult = true;

        if (needsScrollReset && viewPager != null) {
            needsScrollReset = false;
            initialScrollX = viewPager.getScrollX();
        }
        if (viewPager == null || extraPage == null || viewPager.getAdapter() == null ) {
            return super.dispatchTouchEvent(ev);
        }
        if (pendingIndex == -1) {
            return super.dispatchTouchEvent(ev);
        }

        final int action = ev.getAction();
        // Only the last pager item gets drag handling; on every other page, events reach the
        // children unchanged.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            try {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                // Every event goes to the tracker so that release can compute a fling velocity.
                velocityTracker.addMovement(ev);
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        float xone = ev.getX();
                        float yone = ev.getY();

                        // Example: with 5 items, pendingIndex 2, width 1080 and initialScrollX 0,
                        // the target is 2 * 1080 = 2160; the drag anchor is recorded only when the
                        // pager's scrollX equals that exactly.
                        targetScrollX = (viewPager.getAdapter().getCount() - pendingIndex - 1)
                                * getWidth() + initialScrollX;
                        if (viewPager.getScrollX() == targetScrollX) {
                            downX = xone;
                            downY = yone;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xtwo = ev.getX();
                        float ytwo = ev.getY();

                        // downX of -1 means no anchor yet, which is the state after an up or
                        // cancel; the first move at the target position becomes the anchor
                        // instead.
                        if (downX == -1) {
                            if (viewPager.getScrollX() == targetScrollX) {
                                downX = xtwo;
                                downY = ytwo;
                            }
                            break;
                        }

                        if (!isDragging) {
                            float dx = xtwo - downX;
                            float dy = ytwo - downY;

                            // The drag starts only for mostly horizontal movement past touchSlop
                            // in the direction allowed by the current state. Example: the page is
                            // closed, touchSlop is 24, the width is 1080, and the finger moves -30
                            // px; dragging starts and the offset becomes 1050.
                            if (Math.abs(dx) > Math.abs(dy)) {
                                if ((!isScrollingLeft && dx <= -touchSlop) || (isScrollingLeft && dx >= touchSlop)) {
                                    isDragging = true;

                                    if (isScrollingLeft) {
                                        if (dx > 0) {
                                            setContentOffset((int) dx);
                                        }
                                    } else {
                                        if (dx <= 0) {
                                            setContentOffset((int) (dx + getWidth()));
                                        } else {
                                            setContentOffset(getWidth());
                                            isDragging = false;
                                            ev.setAction(MotionEvent.ACTION_DOWN);
                                            break;
                                        }
                                    }
                                    // Once dragging starts, the pager receives a cancel, so it
                                    // abandons its own gesture.
                                    ev.setAction(MotionEvent.ACTION_CANCEL);
                                }
                            }
                        } else {
                            // While dragging, the offset follows the finger from the anchor (delta
                            // when closing, width + delta when opening), and returning true keeps
                            // the event away from the children.
                            int startOffset = (int) (xtwo - downX);

                            if (isScrollingLeft) {
                                if (startOffset > 0) {
                                    setContentOffset(startOffset);
                                }
                                return true;
                            } else {
                                if (startOffset <= 0) {
                                    setContentOffset(startOffset + getWidth());
                                    return true;
                                } else {
                                    // The finger has moved back right of the anchor while opening,
                                    // so the page snaps hidden, the drag ends, and the pager gets
                                    // this event as a fresh down to start its own gesture.
                                    setContentOffset(getWidth());
                                    isDragging = false;
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                    break;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (isDragging) {
                            // Velocity is in pixels per second, capped at the system maximum fling
                            // velocity.
                            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                            final int activePointerId = ev.getPointerId(0);
                            int initialVelocityX = (int) velocityTracker.getXVelocity(activePointerId);
                            int initialVelocityY = (int) velocityTracker.getYVelocity(activePointerId);

                            int totalDeltaX = (int) (ev.getX() - downX);

                            // A fling needs enough distance, enough speed, and more horizontal
                            // than vertical speed; leftward opens and rightward closes. Otherwise
                            // the page snaps to the nearer end: with a width of 1080, offset 600
                            // closes and offset 400 opens.
                            if (Math.abs(totalDeltaX) > minFlingDistance
                                    && Math.abs(initialVelocityX) > minFlingVelocity
                                    && Math.abs(initialVelocityX) > Math.abs(initialVelocityY)) {
                                if (initialVelocityX < 0) {
                                    scrollToLeft(initialVelocityX);
                                } else {
                                    scrollToRight(initialVelocityX);
                                }
                            } else {
                                if (contentOffset > getWidth() / 2) {
                                    scrollToRight(0);
                                } else {
                                    scrollToLeft(0);
                                }
                            }
                        }

                        // The tracker is released and the anchor cleared on every up or cancel,
                        // whether or not a drag happened.
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }

                        downX = -1;
                        isDragging = false;
                        break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The event, possibly rewritten to a cancel or a down above, is then dispatched normally.
        superDispatchResult = super.dispatchTouchEvent(ev);

        return superDispatchResult;
    }

    /**
     * Animates the offset from its current value to 0, showing the page fully.
     */
    private void scrollToLeft(int velocity) {
        startScrollAnimation(contentOffset, -contentOffset, velocity);
        isScrollingLeft = true;
    }

    /**
     * Animates the offset to the width, moving the page fully off to the right.
     */
    private void scrollToRight(int velocity) {
        startScrollAnimation(contentOffset, getWidth() - contentOffset, velocity);
        isScrollingLeft = false;
    }

    private void startScrollAnimation(int initialOffset, int dx, int velocity) {
        // Example: width 1080, dx = -1080, velocity 3000: ratio 1, interpolate gives 0.233,
        // distance 666, and 4 * 222 = 888 ms, capped to 600. With no velocity, the duration equals
        // |dx| in ms, so 400 px takes 400 ms.
        final float ratio = Math.min(1f, 1.0f * Math.abs(dx) / getWidth());
        int halfWidth = getWidth() / 2;
        float distanceInfluenceForSnapDuration = interpolate(ratio);
        float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration;

        int duration = 0;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            duration = Math.abs(dx);
        }
        duration = Math.min(duration, 600);
        scroller.startScroll(initialOffset, 0, dx, 0, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * For x from 0 to 1, the result runs from about -0.233 to 0.233 and is 0 at 0.5, so the snap
     * distance stays within about 77% to 123% of half the width.
     */
    float interpolate(float x) {
        // 正弦缓动: sin((x - 0.5) * 0.3 * PI / 2)
        return (float) Math.sin((float) ((x - 0.5F) * 0.4712389167638204));
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each draw applies its current x, and setContentOffset schedules
        // the next frame, so the animation continues until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            setContentOffset(scroller.getCurrX());
        }

        super.computeScroll();
    }

    /**
     * ratio is 1 when the page is hidden and 0 when it is fully shown. In fade mode, the
     * background alpha is easeOutCubic(1 - ratio); for example, ratio 0.75 gives 1 - 0.75^3 =
     * 0.578.
     */
    private void setContentOffset(int offset) {
        contentOffset = offset;
        contentView.layout(contentOffset, 0, contentOffset + getWidth(),
                getHeight());
        float ratio = (float) offset / getWidth();
        // The extra page stays visible while any part of contentView is on screen, and becomes
        // GONE once the offset reaches the width.
        if (contentOffset < getWidth()) {
            if (extraPage.getVisibility() != View.VISIBLE) {
                extraPage.setVisibility(View.VISIBLE);
            }
        } else {
            extraPage.setVisibility(View.GONE);
        }
        if (scrollMode == 0) {
            // Clipping the background at the same x as contentView reveals the background only
            // under the part of the page that has slid in.
            bgImageView.setClipLeft(contentOffset);
        } else {
            bgImageView.setAlpha(easeOutCubic(1 - ratio));
        }
        ViewCompat.postInvalidateOnAnimation(this);
        if (scrollListener != null) {
            scrollListener.onPageScrolled2(ratio);
        }
    }

    /**
     * 1 - (1 - fraction)^3, e.g. fraction 0.5 gives 0.875.
     */
    public float easeOutCubic(float fraction) {
        return (float) (1.0F - Math.pow(1.0F - fraction, 3.0D));
    }

    public View getExtraPage() {
        return extraPage;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void closeExtraPage() {
        // Has an effect only when the page was last sent open.
        if (isScrollingLeft) {
            scrollToRight(0);
        }
    }

    public boolean isExtraPageVisible() {
        return contentOffset < getWidth();
    }

    public void setScrollListener(PageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * FIT_XY stretches the bitmap to the view. If setting it throws, for example when bgImageView
     * has not yet been found by onFinishInflate, SetDrawableRunnable is posted with the same
     * drawable to run later on the UI thread.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        try {
            bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImageView.setImageDrawable(drawable);
        } catch (Exception e) {
            post(new SetDrawableRunnable(this, drawable));
        }
    }

}
