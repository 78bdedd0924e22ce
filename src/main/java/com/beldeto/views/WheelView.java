package com.beldeto.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel. It shows visibleItems rows with the current item in the middle band, follows a
 * drag, runs on after a fling and always comes to rest on an item.
 */
public class WheelView extends View {

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int TEXT_SIZE_DP = 16;
    // How long the wheel takes to settle on an item, in ms.
    private static final int JUSTIFY_DURATION = 300;

    // Messages of the scroll handler: 0 = scroll, then justify; 1 = scroll, then stop.
    static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;

    boolean isScrolling;
    Scroller scroller;
    int lastScrollOffset;
    int currentItem;
    // Pixels the items are moved down from their resting place; below zero moves toward later items.
    int scrollOffset;
    boolean cyclic;
    WheelViewAdapter adapter;
    Handler handler = new WheelScrollHandler(this);

    private int visibleItems = 5;
    private int itemHeight;
    private GestureDetector gestureDetector;
    private Paint textPaint;
    private Paint bandPaint;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Row height in pixels: 40 dp at density 2 is 80 px.
        itemHeight = (int) (ITEM_HEIGHT_DP * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE_DP * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint = new Paint();
        bandPaint.setColor(Color.rgb(255, 224, 178));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setVisibleItems(int count) {
        // The view is count rows tall, for example 5 rows of 80 px is 400 px. An odd count puts
        // one row exactly in the middle band.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * The current item is kept when the new adapter has it, so a reload keeps the choice.
     */
    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null here. A shorter list that no longer has the current item
        // resets it to 0.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        // Any partial scroll from the old data is dropped.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    int getItemHeight() {
        return itemHeight;
    }

    void clearMessages() {
        handler.removeMessages(MESSAGE_SCROLL);
        handler.removeMessages(MESSAGE_JUSTIFY);
    }

    void setNextMessage(int message) {
        // At most one scroll message is pending at a time.
        clearMessages();
        handler.sendEmptyMessage(message);
    }

    void startScrolling() {
        // Listeners hear one start per movement, however often this is called.
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollStart(this);
            }
        }
    }

    void stopScrolling() {
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollEnd(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items by delta pixels; each whole item passed makes the next or previous item
     * current. A wheel that is not cyclic stops at its first and last item.
     */
    void scrollByPixels(int delta) {
        int count = adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        // Integer division truncates toward zero. With rows of 80 px, an offset of 170 passes 2
        // rows and leaves 10, and -170 passes -2 rows and leaves -10.
        int passed = scrollOffset / itemHeight;
        int position = currentItem - passed;
        if (cyclic) {
            // Wraps both ways: with 10 items, -1 becomes 9 and 12 becomes 2.
            position = (position % count + count) % count;
        } else if (position < 0) {
            // Only the rows actually available are passed. The pixels beyond the end stay in
            // scrollOffset until justify takes them back.
            passed = currentItem;
            position = 0;
        } else if (position >= count) {
            passed = currentItem - count + 1;
            position = count - 1;
        }
        // Removes the whole rows passed. Away from the ends, this keeps the offset under one row
        // height.
        scrollOffset -= passed * itemHeight;
        if (position != currentItem) {
            int oldItem = currentItem;
            currentItem = position;
            // Listeners hear one change per call, from the old item to the final one, even when
            // several rows were passed.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldItem, position);
            }
        }
        invalidate();
    }

    /**
     * Settles on the nearest item: past half an item it goes on to the neighbour, otherwise it
     * goes back.
     */
    void justify() {
        if (adapter == null) {
            return;
        }
        // The settle scroll below starts from 0, so the tracked offset restarts from 0 too.
        lastScrollOffset = 0;
        int offset = scrollOffset;
        // A negative offset has moved the items toward later items, so the neighbour is the next
        // item, which must exist unless the wheel is cyclic.
        boolean hasNeighbour = offset < 0 ? currentItem < adapter.getItemsCount() - 1 : currentItem > 0;
        // With rows of 80 px, an offset of -50 becomes 30, and -30 is kept as it is.
        if ((cyclic || hasNeighbour) && Math.abs(offset) > itemHeight / 2) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        // Already resting on an item, so scrolling ends at once.
        if (offset != 0) {
            scroller.startScroll(0, 0, 0, offset, JUSTIFY_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            stopScrolling();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width estimate: a 4-character longest text at 32 px gives (4 + 2) * 32 = 192 px plus
        // padding. An exact spec overrides it.
        int width = adapter == null ? 0 : (int) ((adapter.getMaxTextLength() + 2) * textPaint.getTextSize());
        int height = itemHeight * visibleItems;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getHeight() / 2;
        // The band is one row tall around the center and is drawn even when there are no items.
        canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, bandPaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this offset centers the text's height on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        // One extra row above and below, so rows sliding in are drawn. With 5 visible items, half
        // is 3 and 7 rows are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            // Row i sits i rows from the center, shifted by the current scroll offset.
            int y = center + i * itemHeight + scrollOffset;
            // Only a row within half a row of the center gets the darker colour.
            textPaint.setColor(Math.abs(y - center) < itemHeight / 2 ? Color.rgb(33, 33, 33) : Color.rgb(117, 117, 117));
            canvas.drawText(text, getWidth() / 2f, y + baseline, textPaint);
        }
    }

    private String getItemText(int index) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Wraps negative indexes: -1 with 10 items is 9.
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        return adapter.getItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Events are consumed even with no adapter.
            return true;
        }
        int action = event.getAction();
        // A drag that ends without a fling is settled here; a fling settles when it has run out.
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        // Always true, so the view receives the rest of every gesture.
        return true;
    }
}
