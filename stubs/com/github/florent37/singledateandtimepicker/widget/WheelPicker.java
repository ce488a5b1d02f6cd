// Stand-in for the unserved SingleDateAndTimePicker library's WheelPicker: a vertical wheel of
// text rows that scrolls by drag and fling, settles on the middle row and reports that row.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelPicker<V> extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;

    private List<V> values = new ArrayList<>();
    private int selectedPosition;
    /** Pixels the wheel is dragged away from the selected row; positive moves to later rows. */
    private float offset;
    private float lastY;
    private int lastScrollerY;

    private int visibleItemCount = 7;
    private boolean cyclic;
    private boolean curved;
    private int itemTextColor = 0xFF9E9E9E;
    private int selectedItemTextColor = 0xFF212121;

    public WheelPicker(Context context, AttributeSet attrs) {
        // No style attributes from the layout are read here; attrs only goes to View. The
        // library's WheelPicker takes settings such as text size, colours and visible row count
        // from the layout. This stub starts from fixed values that only the setters change.
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        init();
        notifyDatasetChanged();
        setDefault(initDefault());
    }

    protected abstract void init();

    /** The rows the wheel shows, asked again on each notifyDatasetChanged. */
    protected abstract List<V> generateAdapterValues();

    /** The value first selected. */
    protected abstract V initDefault();

    /** Called when a cyclic wheel passes from its last row on to its first. */
    protected void onFinishedLoop() {
    }

    /** Called when the wheel settles on a row after the user moved it, or after scrollTo. */
    protected void onItemSelected(int position, V item) {
    }

    public void notifyDatasetChanged() {
        List<V> newValues = generateAdapterValues();
        values = newValues != null ? newValues : new ArrayList<V>();
        selectedPosition = values.isEmpty() ? 0 : Math.min(selectedPosition, values.size() - 1);
        requestLayout();
        invalidate();
    }

    /** Selects the row holding value, if there is one, without reporting it. */
    public void setDefault(V value) {
        int index = values.indexOf(value);
        if (index >= 0) {
            setSelectedItemPosition(index);
        }
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = normalize(position);
        offset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    /** Moves the wheel to the row and reports it. */
    public void scrollTo(int position) {
        scroller.forceFinished(true);
        setSelectedItemPosition(position);
        if (!values.isEmpty()) {
            onItemSelected(selectedPosition, values.get(selectedPosition));
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    private int itemHeight() {
        return Math.max(1, (int) (paint.getTextSize() * 2));
    }

    /** Wraps a position onto the rows when cyclic, else clamps it to them. */
    private int normalize(int position) {
        int size = values.size();
        if (size == 0) return 0;
        if (cyclic) return ((position % size) + size) % size;
        return Math.max(0, Math.min(position, size - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (V value : values) {
            width = Math.max(width, (int) paint.measureText(String.valueOf(value)));
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.isEmpty()) return;
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (!cyclic && (position < 0 || position >= values.size())) continue;
            float y = centerY + i * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 1)));
            paint.setColor(i == 0 && Math.abs(offset) < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            canvas.save();
            if (curved) {
                // Rows further from the middle are squeezed, as if drawn on a turning drum.
                float scale = (float) Math.cos(distance * Math.PI / 2);
                canvas.scale(1f, Math.max(0.1f, scale), getWidth() / 2f, y);
            }
            canvas.drawText(String.valueOf(values.get(normalize(position))), getWidth() / 2f, y - textOffset, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > 300) {
                    scroller.fling(0, 0, 0, velocity, 0, 0, -100000, 100000);
                } else {
                    scroller.startScroll(0, 0, 0, snapDistance());
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        moveBy(scroller.getCurrY() - lastScrollerY);
        lastScrollerY = scroller.getCurrY();
        if (scroller.isFinished()) {
            int snap = snapDistance();
            if (snap != 0) {
                lastScrollerY = 0;
                scroller.startScroll(0, 0, 0, snap);
            } else {
                offset = 0;
                if (!values.isEmpty()) onItemSelected(selectedPosition, values.get(selectedPosition));
            }
        }
        invalidate();
    }

    private int snapDistance() {
        return Math.round(-offset);
    }

    /** Drags the wheel; each half row passed moves the selection one row. */
    private void moveBy(float dy) {
        if (values.isEmpty()) return;
        int itemHeight = itemHeight();
        offset += dy;
        while (offset > itemHeight / 2f) {
            if (!cyclic && selectedPosition == values.size() - 1) { offset = Math.min(offset, itemHeight / 2f); break; }
            offset -= itemHeight;
            boolean wrapped = selectedPosition == values.size() - 1;
            selectedPosition = normalize(selectedPosition + 1);
            if (wrapped) onFinishedLoop();
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && selectedPosition == 0) { offset = Math.max(offset, -itemHeight / 2f); break; }
            offset += itemHeight;
            selectedPosition = normalize(selectedPosition - 1);
        }
        invalidate();
    }
}
