/*
 * Draws a crop overlay: a centred rectangle with the screen's aspect ratio, maskColor painted
 * everywhere outside it, a border, evenly spaced grid lines, and optional icons pinned to its top
 * corners. The two-argument constructor reads insets, widths, colours, grid counts and icons from
 * the styled attributes once; the one-argument constructor leaves them all zero or null.
 * onSizeChanged recomputes every rectangle and the line array through layoutBounds, and onDraw
 * only paints those cached values. getClipRect exposes the live rectangle to callers.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalvenor.lockscreen.R;

public class ClipConveredView extends View {

    private Paint paint = new Paint();
    private Rect clipRect = new Rect();
    private Rect innerRect = new Rect();
    private int clipX, clipTop, clipBottom, clipMarginX;// 裁剪区域的边界和位置
    private int borderWidth, lineWidth, maskColor, borderColor;// 边框和分割线的宽度、颜色和遮罩颜色
    private int viewWidth, viewHeight, rowCount, columnCount;// 控件的宽高和行列数
    private Drawable leftDrawable;// 左上角图标
    private int leftDrawableOffsetX, leftDrawableOffsetY;// 左上角图标左边和上边的偏离距离
    private Rect leftDrawableBounds;// 左上角图标的边界
    private Drawable rightDrawable;// 右上角图标
    private int rightDrawableOffsetX, rightDrawableOffsetY;// 右上角图标右边和上边的偏离距离
    private Rect rightDrawableBounds;// 右上角图标的边界
    private float[] gridLines;// 分割线
    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度

    public ClipConveredView(Context context) {
        super(context);
    }

    public ClipConveredView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.j);

        // Attribute defaults: 3 px border, 1 px lines, mask colour 0 (fully transparent), white
        // border, 2 rows and 2 columns.
        try {
            clipTop = ta.getDimensionPixelSize(
                    R.styleable.j_clipTopOffset, 0);
            clipBottom = ta.getDimensionPixelSize(
                    R.styleable.j_clipBottomOffset, 0);
            borderWidth = ta.getDimensionPixelSize(
                    R.styleable.j_borderWidth, 3);
            lineWidth = ta.getDimensionPixelSize(
                    R.styleable.j_lineWidth, 1);
            maskColor = ta.getColor(R.styleable.j_maskColor,
                    0);
            borderColor = ta.getColor(
                    R.styleable.j_borderColor, 0xFFFFFFFF);
            rowCount = ta.getInteger(R.styleable.j_rowCount, 2);
            columnCount = ta.getInteger(R.styleable.j_columnCount, 2);

            leftDrawable = ta
                    .getDrawable(R.styleable.j_leftDrawable);
            // Offsets are read only when the icon exists; otherwise they stay 0.
            if (leftDrawable != null) {
                leftDrawableOffsetX = ta.getDimensionPixelSize(
                        R.styleable.j_leftDrawableOffsetX, 0);
                leftDrawableOffsetY = ta.getDimensionPixelSize(
                        R.styleable.j_leftDrawableOffsetY, 0);
            }

            rightDrawable = ta
                    .getDrawable(R.styleable.j_rightDrawable);
            if (rightDrawable != null) {
                rightDrawableOffsetX = ta.getDimensionPixelSize(
                        R.styleable.j_rightDrawableOffsetX, 0);
                rightDrawableOffsetY = ta.getDimensionPixelSize(
                        R.styleable.j_rightDrawableOffsetY, 0);
            }
        } finally {
            ta.recycle();
        }
        // The screen size is captured once here and never refreshed afterwards.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        layoutBounds();
    }

    private void layoutBounds() {

        // The rectangle's height is the view height minus both insets, and its width follows the
        // screen aspect ratio. Example: a 1000x1600 view with 100 px insets on a 1080x1920 screen
        // gives 1400 * 0.5625 = 787 px of width, a margin of 106, and clipRect (106, 100, 894,
        // 1500).
        int clipWidth = (int) ((viewHeight - clipTop - clipBottom) * ((float) screenWidth / screenHeight));
        // If clipWidth exceeds viewWidth, the margin goes negative and the rectangle extends past
        // both sides of the view.
        clipMarginX = (viewWidth - clipWidth) / 2;
        clipX = (viewWidth - clipWidth) / 2;

        // 裁剪区域的边界
        clipRect.set(clipX, clipTop, viewWidth - clipMarginX,
                viewHeight - clipBottom);

        // 边框的边界
        innerRect.set(clipRect.left + borderWidth / 2, clipRect.top
                + borderWidth / 2, clipRect.right - borderWidth / 2,
                clipRect.bottom - borderWidth / 2);

        // 分割线
        gridLines = new float[(rowCount + columnCount) * 4];

        // innerRect above is inset by half the border width, so the stroke centred on it ends at
        // about the clipRect edge. gridLines holds 4 floats (x0, y0, x1, y1) per line, rows first,
        // for drawLines. Despite its name, dx is the vertical row spacing here: a 1400 px tall
        // area with 2 rows puts lines at top + 466.7 and top + 933.3.
        float dx = (float) clipRect.height() / (rowCount + 1);
        float dy;
        int i, index;
        for (i = 0; i < rowCount; i++) {
            // index = i * 4, the start of row i's four coordinates.
            index = (i << 2);
            gridLines[index] = clipRect.left;
            dy = clipRect.top + (i + 1) * dx;
            gridLines[index + 1] = dy;
            gridLines[index + 2] = clipRect.right;
            gridLines[index + 3] = dy;
        }

        // Column spacing is the width divided by columnCount + 1; for example, 788 px with 2
        // columns gives 262.7 px.
        dx = (float) clipRect.width() / (columnCount + 1);
        float x;
        for (i = 0; i < columnCount; i++) {
            // Column entries start after all the row entries.
            index = ((rowCount + i) << 2);
            x = clipRect.left + (i + 1) * dx;
            gridLines[index] = x;
            gridLines[index + 1] = clipRect.top;
            gridLines[index + 2] = x;
            gridLines[index + 3] = clipRect.bottom;
        }

        // 左上角图标
        if (leftDrawable != null) {
            // The Rect is allocated once and reused on later size changes.
            if (leftDrawableBounds == null) {
                leftDrawableBounds = new Rect();
            }

            // The icon's top-left corner is offset from clipRect's top-left corner, and the icon
            // keeps its intrinsic size.
            dx = clipRect.left + leftDrawableOffsetX;
            dy = clipRect.top + leftDrawableOffsetY;


            leftDrawableBounds.set((int)dx,(int) dy, (int)(dx
                    + leftDrawable.getIntrinsicWidth()), (int)(dy
                    + leftDrawable.getIntrinsicHeight()));
            leftDrawable.setBounds(leftDrawableBounds);
        }

        // 右上角图标
        if (rightDrawable != null) {
            if (rightDrawableBounds == null) {
                rightDrawableBounds = new Rect();
            }

            // The offset is measured inward from clipRect's right edge, and the icon extends to
            // the left of that point.
            dx = clipRect.right - rightDrawableOffsetX;
            dy = clipRect.top + rightDrawableOffsetY;
            rightDrawableBounds.set((int)(dx
                    - rightDrawable.getIntrinsicWidth()), (int)dy, (int)dx, (int)(dy
                    + rightDrawable.getIntrinsicHeight()));

            rightDrawable.setBounds(rightDrawableBounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The left and right masks span only the rectangle's height while the top and bottom masks
        // span the full width, so the four masks cover the outside without overlapping.
        paint.setColor(maskColor);
        // 左边的遮罩区域
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, paint);
        // 上方的遮罩区域
        canvas.drawRect(0, 0, viewWidth, clipRect.top, paint);
        // 右边的遮罩区域
        canvas.drawRect(clipRect.right, clipRect.top, viewWidth, clipRect.bottom, paint);
        // 下方的遮罩区域
        canvas.drawRect(0, clipRect.bottom, viewWidth, viewHeight, paint);

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // 画边框
        canvas.drawRect(innerRect, paint);

        // Lines take their thickness from the stroke width; setting FILL back also makes the next
        // frame's mask rectangles draw filled rather than as outlines.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
        // 画分割线
        canvas.drawLines(gridLines, paint);

        // The icons are drawn last, so they sit above the border and the grid lines.
        if (leftDrawable != null) {
            leftDrawable.draw(canvas);
        }

        if (rightDrawable != null) {
            rightDrawable.draw(canvas);
        }
    }

    /**
     * 取裁剪区域
     *
     * @return 裁剪区域
     */
    public Rect getClipRect() {
        // This is the view's own Rect, updated in place on each size change; it stays empty until
        // the first onSizeChanged.
        return clipRect;
    }

}
