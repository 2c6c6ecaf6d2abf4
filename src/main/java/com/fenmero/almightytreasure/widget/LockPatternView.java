/*
 * Draws a 3×3 grid sized to the view and turns one touch stroke into an ordered list of cells.
 * Touch events pass through hitCell and addCell, which fill pattern and the selected matrix
 * together; onDraw paints from those two plus displayMode. The listener hears onPatternStart at
 * the first cell and onPatternComplete with a copy of the list on finger up. The host then either
 * calls setPattern(ERROR) and postClearPatternRunnable to show a wrong stroke and later clear it,
 * or calls setPattern(DEFAULT) to clear at once.
 */
package com.fenmero.almightytreasure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmero.almightytreasure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码九宫格: a 3×3 grid of cells. A stroke over the cells is reported through
 * OnPatternListener; setPattern shows the drawn path normally or as wrong.
 */
public class LockPatternView extends View {

    /**
     * One grid cell. Two cells are equal when row and column are equal, so drawn patterns can be
     * compared with List.equals.
     */
    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // Distinct for every row and column in 0..2, which keeps it consistent with equals on
            // the grid.
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",col=" + column + ")";
        }
    }

    /**
     * DEFAULT clears the grid; ERROR shows the drawn path in the error colour.
     */
    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /**
     * Cells in the order they were crossed. It is kept in step with selected, which answers
     * whether a cell is already in the list.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener onPatternListener;
    private boolean drawing;
    /**
     * Latest finger position, used for hit tests and for the trailing line to the finger.
     */
    private float touchX, touchY;
    /**
     * Set in onSizeChanged; these are zero until the first layout.
     */
    private float cellSize, offsetX, offsetY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One shared instance, so removeCallbacks can find and cancel a pending clear.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            setPattern(DisplayMode.DEFAULT);
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        // ERROR leaves the cells and path in place and only changes their colour.
        if (mode == DisplayMode.DEFAULT) {
            pattern.clear();
            for (boolean[] row : selected) {
                Arrays.fill(row, false);
            }
        }
        invalidate();
    }

    /**
     * Clears the grid after delay milliseconds, e.g. after a wrong pattern has been shown.
     */
    public void postClearPatternRunnable(long delay) {
        // Any earlier pending clear is cancelled first, so only the latest delay counts.
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred side is 300 dp. With an exact width of 1080 px, a height of at most 1500 px
        // and density 3, the width stays 1080 and the height resolves to 900. The side that is not
        // exact takes the smaller of the two, giving 1080 × 900.
        int preferred = (int) (300 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : side,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cells are square and fit the smaller padded side, and the grid is centred along the
        // other. For 1080 × 900 with no padding, cellSize is 300, offsetX is 90 and offsetY is 0.
        cellSize = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 3f;
        offsetX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - cellSize * 3) / 2;
        offsetY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - cellSize * 3) / 2;
    }

    private float centerX(int column) {
        return offsetX + cellSize * column + cellSize / 2;
    }

    private float centerY(int row) {
        return offsetY + cellSize * row + cellSize / 2;
    }

    /**
     * Returns the cell whose inner circle contains (x, y), or null.
     */
    private Cell hitCell(float x, float y) {
        // The casts truncate toward zero, so a point just left of or above the grid would still
        // give column or row 0. The x and y checks below reject such points.
        int column = (int) ((x - offsetX) / cellSize);
        int row = (int) ((y - offsetY) / cellSize);
        if (x < offsetX || y < offsetY || column > 2 || row > 2) {
            return null;
        }
        float dx = x - centerX(column), dy = y - centerY(row);
        // Only the inner circle, 35% of the cell size, counts. It is the same radius onDraw uses
        // for the ring, so a stroke passing near a cell's edge does not select it.
        float radius = cellSize * 0.35f;
        return dx * dx + dy * dy <= radius * radius ? new Cell(row, column) : null;
    }

    private void addCell(Cell cell) {
        // A cell is taken at most once per stroke.
        if (selected[cell.row][cell.column]) {
            return;
        }
        if (pattern.isEmpty()) {
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
            // A new stroke always draws in the selected colour, even after an ERROR display.
            displayMode = DisplayMode.DEFAULT;
        } else {
            // A straight jump over an unselected cell (e.g. corner to corner) selects it too.
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row, dColumn = cell.column - last.column;
            // When both steps are even, the jump skips exactly one cell in a straight line: from
            // (0,0) to (2,2) the middle is (1,1), and from (0,0) to (0,2) it is (0,1). A step of
            // 1, or a knight-like jump such as (0,0) to (1,2), adds nothing in between.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int midRow = last.row + dRow / 2, midColumn = last.column + dColumn / 2;
                // The middle cell is added before the target, so the path order stays continuous.
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    pattern.add(new Cell(midRow, midColumn));
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches and lets them pass on.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending clear and wipes the previous stroke.
                removePostClearPatternRunnable();
                setPattern(DisplayMode.DEFAULT);
                drawing = true;
                trackCell();
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched intermediate points are tested one by one, so a fast swipe does not skip
                // cells.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchX = event.getHistoricalX(i);
                    touchY = event.getHistoricalY(i);
                    trackCell();
                }
                touchX = event.getX();
                touchY = event.getY();
                trackCell();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty() && onPatternListener != null) {
                    // The listener gets a copy, so clearing the grid later does not empty its
                    // list. A tap that hit no cell reports nothing.
                    onPatternListener.onPatternComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A cancelled stroke is cleared without being reported.
                setPattern(DisplayMode.DEFAULT);
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the move and up events coming to this view.
        return true;
    }

    private void trackCell() {
        Cell cell = hitCell(touchX, touchY);
        if (cell != null) {
            addCell(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int normal = getResources().getColor(R.color.lock_pattern_normal);
        // Selected cells and the path share one colour, which is the error colour while in ERROR
        // mode.
        int active = getResources().getColor(displayMode == DisplayMode.ERROR
                ? R.color.lock_pattern_error : R.color.lock_pattern_selected);
        float radius = cellSize * 0.35f;
        paint.setStrokeWidth(cellSize * 0.03f);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(selected[row][column] ? active : normal);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
                if (selected[row][column]) {
                    paint.setStyle(Paint.Style.FILL);
                    // Selected cells also get a filled dot a third of the ring's radius.
                    canvas.drawCircle(centerX(column), centerY(row), radius / 3, paint);
                }
            }
        }
        paint.setColor(active);
        paint.setStrokeWidth(cellSize * 0.05f);
        // Lines join consecutive cells, so a single cell draws no line.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        // While the finger is down, a line runs from the last cell to the finger.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }
}
