/*
 * A 3x3 pattern input view: onTouchEvent maps each touch point to a cell through hitCell, addCell
 * records every new cell once in both the ordered list and the selected grid, and onDraw draws
 * lines between consecutive cells plus a trailing line to the finger while drawing. The listener
 * hears of the start, each added cell, and the release or cancel, always receiving copies of the
 * list so a later reset cannot change what it got. The grid is a square sized by the shorter side
 * and centered in the view.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3图案锁。手指划过的点依次连成图案，抬起时把图案交给监听器。
 * dark为true时用深色绘制(浅色背景)，否则用白色绘制(锁屏图片上)。
 */
public class LockPatternView extends View {

	/** 图案中的一个点，row和column取0~2 */
	public static class PatternCell {
		/**
		 * All nine cells are created once here, so of() returns the same instance for a given row
		 * and column and cells can be compared by identity; indexes outside 0..2 throw.
		 */
		private static final PatternCell[][] CELLS = new PatternCell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new PatternCell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private PatternCell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static PatternCell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public interface PatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<PatternCell> pattern);

		void onPatternDetected(List<PatternCell> pattern);
	}

	/**
	 * The list keeps selection order, while the grid answers whether a cell is taken; reset clears
	 * both so they stay in step.
	 */
	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private final boolean[][] selected = new boolean[3][3];
	private PatternListener listener;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX, touchY;
	private boolean drawing;
	private final int defaultSize;

	public LockPatternView(Context context, boolean dark) {
		super(context);
		int color = dark ? Color.argb(0xDE, 0, 0, 0) : Color.argb(0xDE, 0xFF, 0xFF, 0xFF);
		float density = context.getResources().getDisplayMetrics().density;
		// Size used when the parent gives no fixed size, e.g. density 2 gives 600 px.
		defaultSize = (int) (300 * density);
		dotPaint.setColor(color);
		dotPaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(color);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	/** 清除已绘制的图案 */
	public void reset() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				selected[i][j] = false;
			}
		}
		drawing = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
	}

	private float cellSize() {
		// For a 600x800 view each cell is 200 px, taken from the shorter side.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int column) {
		// The unused space is split evenly on both sides: in a 600x800 view column 1 lies at 0 +
		// 200*1.5 = 300, and centerY gives row 0 at (800-600)/2 + 100 = 200.
		return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
	}

	private float centerY(int row) {
		return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
	}

	/** 手指所在的点，不在任何点上时返回null */
	private PatternCell hitCell(float x, float y) {
		// A hit needs the point within 0.35 cell of a center on both axes, e.g. 70 px for 200 px
		// cells, leaving gaps where nothing is hit.
		float radius = cellSize() * 0.35f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (Math.abs(x - centerX(j)) < radius && Math.abs(y - centerY(i)) < radius) {
					return PatternCell.of(i, j);
				}
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture first wipes the old pattern; drawing is set after reset because
				// reset turns it off.
				reset();
				drawing = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(hitCell(touchX, touchY));
				break;
			case MotionEvent.ACTION_MOVE:
				// Only the current point is tested, so a cell jumped over between two move samples
				// is not added.
				addCell(hitCell(touchX, touchY));
				break;
			case MotionEvent.ACTION_UP:
				// Release keeps the pattern drawn but drops the trailing line; an empty pattern is
				// reported as cleared rather than detected.
				drawing = false;
				if (pattern.isEmpty()) {
					if (listener != null) {
						listener.onPatternCleared();
					}
				} else if (listener != null) {
					listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				reset();
				if (listener != null) {
					listener.onPatternCleared();
				}
				break;
		}
		// Returning true for every action keeps the move and up events coming; a disabled view
		// returns false and gets none.
		invalidate();
		return true;
	}

	private void addCell(PatternCell cell) {
		// Null means the point lies between cells; a cell already taken is skipped so each appears
		// at most once.
		if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
			return;
		}
		selected[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = cellSize();
		for (int i = 0; i < pattern.size(); i++) {
			PatternCell c = pattern.get(i);
			if (i > 0) {
				PatternCell p = pattern.get(i - 1);
				canvas.drawLine(centerX(p.getColumn()), centerY(p.getRow()), centerX(c.getColumn()), centerY(c.getRow()), linePaint);
			}
		}
		if (drawing && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// 选中的点画大圆环，未选中的画小圆点
				canvas.drawCircle(centerX(j), centerY(i), cell * 0.06f, dotPaint);
				// Every cell gets a dot of radius 0.06 cell, and a taken cell also gets a 0.25
				// cell ring in the stroke paint, e.g. 12 px and 50 px for 200 px cells.
				if (selected[i][j]) {
					canvas.drawCircle(centerX(j), centerY(i), cell * 0.25f, linePaint);
				}
			}
		}
	}
}
