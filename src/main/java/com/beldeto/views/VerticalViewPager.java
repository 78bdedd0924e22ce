/*
 * Places each page at position times the client height and moves between pages by scrolling the
 * whole group, so the page shown is the one whose offset matches getScrollY(). items records the
 * pages the adapter has created; populate trims and fills it to a window around currentItem, wider
 * while a smooth scroll runs. Touches pass through onInterceptTouchEvent and onTouchEvent: a
 * mostly vertical move past the slop starts a drag, the finger scrolls within the neighbouring
 * pages, and on release a target page is chosen and animated to by the Scroller, with
 * computeScroll repopulating once it stops.
 */
package com.beldeto.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Pager that stacks its pages from top to bottom: a drag moves them, and on release it settles on
 * the nearest page, or on the next one after a fling. Pages come from a PagerBaseAdapter; the
 * current page and its neighbours above and below are kept as children.
 */
public class VerticalViewPager extends ViewGroup {
    /**
     * Orders items after every populate.
     */
    private static final Comparator COMPARATOR = new ItemComparator();
    /**
     * Upper limit in milliseconds for any settle animation.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * A release counts as a fling only past this distance; it is turned into pixels in the
     * constructor.
     */
    private static final int MIN_FLING_DISTANCE = 25; // dips

    /**
     * Pairs the object the adapter returned for a page with the position it was created for.
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private PagerBaseAdapter adapter;
    private PagerObserver observer;
    private int currentItem;
    private Scroller scroller;
    /**
     * True while an animation started by smoothScrollTo runs; computeScroll clears it and shrinks
     * the page window when the animation ends.
     */
    private boolean scrolling;
    /**
     * While true, setCurrentItem jumps instead of animating and onLayout scrolls to currentItem,
     * since no height is known yet.
     */
    private boolean firstLayout = true;

    private boolean isBeingDragged;
    /**
     * The initial values measure the total move against the slop; lastMotionY gives the step since
     * the previous move event while dragging.
     */
    private float initialMotionX, initialMotionY, lastMotionY;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop is used, the minimum travel before a move counts as a drag.
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // E.g. density 2.0 turns 25 dips into 50 px.
        flingDistance = (int) (MIN_FLING_DISTANCE * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The old adapter's pages are destroyed inside one update, the list is cleared and the view
     * goes back to page 0 before the new adapter is attached.
     */
    public void setAdapter(PagerBaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            // One observer is made once and moved from adapter to adapter.
            if (observer == null) {
                observer = new PagerObserver();
            }
            adapter.registerDataSetObserver(observer);
            // Creates the current page and its neighbours right away; with no previous adapter
            // currentItem is kept, so the new adapter opens there.
            populate();
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        // Before the first layout the height is 0, so no animation is attempted; onLayout later
        // scrolls to the page.
        setCurrentItemInternal(item, !firstLayout, 0);
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, int velocity) {
        // With no adapter or no pages the request is ignored and currentItem is left as it was.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Clamped to the adapter's range, e.g. with 5 pages 9 becomes 4 and -2 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        int oldItem = currentItem;
        currentItem = item;
        // E.g. page 3 at a client height of 800 px scrolls to 2400.
        int destY = item * getClientHeight();
        if (smoothScroll) {
            // The pages between the old and the new one stay while the scroll runs.
            populate(Math.min(oldItem, item) - 1, Math.max(oldItem, item) + 1);
            smoothScrollTo(destY, velocity);
        } else {
            // A running animation is stopped and scrolling cleared, so computeScroll will not
            // repopulate afterwards.
            scroller.abortAnimation();
            scrolling = false;
            populate();
            scrollTo(0, destY);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        int sy = getScrollY();
        int dy = y - sy;
        // Already in place: no animation, only the window is trimmed to the current page and its
        // neighbours.
        if (dy == 0) {
            scrolling = false;
            populate();
            return;
        }
        // At least 1, so a view that has not been measured never divides by zero.
        int height = Math.max(1, getClientHeight());
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // With velocity the time is four times the travel time at that speed, e.g. 600 px at
            // 3000 px/s gives 4 × 200 = 800 ms, then capped to 600.
            duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
        } else {
            // Without velocity the time grows with the pages crossed, e.g. one full page gives 200
            // ms and half a page 150 ms.
            duration = (int) ((Math.abs(dy) / (float) height + 1) * 100);
        }
        scrolling = true;
        scroller.startScroll(getScrollX(), sy, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        // Asks for the next frame, which calls computeScroll to advance the animation.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // While the animation runs each frame scrolls one step and asks for another frame.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        // Runs once after the animation ends, shrinking the page window back to the current page
        // and its neighbours.
        if (scrolling) {
            scrolling = false;
            populate();
        }
    }

    /**
     * The standard window: the current page and one on each side.
     */
    void populate() {
        populate(currentItem - 1, currentItem + 1);
    }

    /**
     * Keeps a page for every position from first to last, and only those.
     */
    void populate(int first, int last) {
        if (adapter == null) {
            return;
        }
        first = Math.max(0, first);
        last = Math.min(adapter.getCount() - 1, last);
        // All destroys and creates of one pass happen between a single startUpdate and
        // finishUpdate.
        adapter.startUpdate(this);
        // Walks backwards so removing an entry does not shift the ones still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < first || ii.position > last) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int position = first; position <= last; position++) {
            // Pages already present are kept, so a page is never created twice.
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        Collections.sort(items, COMPARATOR);
        // Can be null when currentItem lies outside the window just built; the adapter then gets
        // null as the primary object.
        ItemInfo current = infoForPosition(currentItem);
        adapter.setPrimaryItem(this, currentItem, current != null ? current.object : null);
        adapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Asks the adapter which page owns the child; null for a child that belongs to no page.
     */
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Asks the adapter where each page now belongs: POSITION_NONE destroys it, POSITION_UNCHANGED
     * keeps it and any other value moves it. The jump that follows re-clamps currentItem to the
     * new count, e.g. page 4 becomes 2 when 3 pages remain, and repopulates.
     */
    void dataSetChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerBaseAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.startUpdate(this);
                adapter.destroyItem(this, ii.position, ii.object);
                adapter.finishUpdate(this);
            } else if (newPos != PagerBaseAdapter.POSITION_UNCHANGED) {
                ii.position = newPos;
            }
        }
        setCurrentItemInternal(currentItem, false, 0);
        requestLayout();
    }

    /**
     * 0 before the first measure; every page offset and scroll target is a multiple of this.
     */
    private int getClientHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restores the jump to currentItem on the next layout.
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent gives it; each visible child is then measured
        // exactly to the area inside the padding, so every page fills the viewport.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getClientHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height change, e.g. on rotation, stops any animation and realigns the scroll with the
        // current page at the new height.
        if (h != oldh) {
            scroller.abortAnimation();
            scrollTo(0, currentItem * getClientHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getClientHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii;
            if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
                // E.g. page 2 at a height of 800 px with no padding starts at 1600; children that
                // are not pages are not laid out.
                int top = getPaddingTop() + ii.position * height;
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            }
        }
        // Done once per attach, because the scroll position set earlier was computed with no
        // height.
        if (firstLayout) {
            scrollTo(0, currentItem * height);
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // The gesture is over: the drag ends and nothing more is intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
            startDragIfMoved(ev);
        }
        addMovement(ev);
        // Once this is true the rest of the gesture goes to onTouchEvent instead of the child
        // pages.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without pages the gesture is not consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // Each event is added before it is handled, so the release event also counts towards the
        // velocity.
        addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    startDragIfMoved(ev);
                }
                if (isBeingDragged) {
                    dragTo(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // Pixels per second, capped at the platform maximum; a positive value means
                    // the finger moved down.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    int height = Math.max(1, getClientHeight());
                    // page is the page at the top of the viewport and offset how far the next one
                    // has come in, e.g. scroll 2000 at height 800 gives page 2, offset 0.5.
                    int page = getScrollY() / height;
                    float offset = (getScrollY() - page * height) / (float) height;
                    int totalDelta = (int) (ev.getY() - initialMotionY);
                    setCurrentItemInternal(determineTargetPage(page, offset, velocity, totalDelta), true, velocity);
                }
                // Comes after the velocity is read, because it recycles the tracker.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag slides back to the page it started on.
                    setCurrentItemInternal(currentItem, true, 0);
                }
                endDrag();
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    private void startTouch(MotionEvent ev) {
        initialMotionX = ev.getX();
        initialMotionY = lastMotionY = ev.getY();
        // A page still settling is caught by the finger and settles again on release.
        isBeingDragged = isBeingDragged || !scroller.isFinished();
        // Stopping the animation leaves the pages where the finger caught them.
        scroller.abortAnimation();
    }

    private void startDragIfMoved(MotionEvent ev) {
        float yDiff = Math.abs(ev.getY() - initialMotionY);
        // The move must pass the slop and be more vertical than horizontal, e.g. slop 16 with 20
        // px down and 30 px sideways does not start a drag.
        if (yDiff > touchSlop && yDiff > Math.abs(ev.getX() - initialMotionX)) {
            isBeingDragged = true;
            // Restarting from here keeps the slop distance from turning into a jump.
            lastMotionY = ev.getY();
            if (getParent() != null) {
                // Stops a parent such as a ScrollView from taking over the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Follows the finger, no further than the pages that are present.
     */
    private void dragTo(float y) {
        int height = getClientHeight();
        // Moving the finger up raises the scroll, bringing lower pages in.
        float scrollY = getScrollY() + lastMotionY - y;
        lastMotionY = y;
        float top = Math.max(0, currentItem - 1) * height;
        float bottom = Math.min(adapter.getCount() - 1, currentItem + 1) * height;
        // E.g. on page 0 of 5 at 800 px the scroll stays between 0 and 800.
        scrollY = Math.max(top, Math.min(scrollY, bottom));
        scrollTo(getScrollX(), (int) scrollY);
    }

    /**
     * A fling, longer than flingDistance and faster than the minimum, goes to the page above when
     * the finger moved down and to the one below otherwise; anything else rounds to the nearer
     * page, e.g. page 2 with offset 0.6 gives 3 and with 0.4 gives 2.
     */
    private int determineTargetPage(int page, float offset, int velocity, int deltaY) {
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            return velocity > 0 ? page : page + 1;
        }
        return (int) (page + offset + 0.5f);
    }

    /**
     * The tracker is obtained lazily after each endDrag, so each gesture starts with a fresh one.
     */
    private void addMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * The tracker is recycled and cleared; the next addMovement obtains a new one.
     */
    private void endDrag() {
        isBeingDragged = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Stores the current page along with whatever the adapter saves about itself.
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State from some other source is left entirely to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            // With an adapter its state comes back and the view jumps to the saved page; otherwise
            // only currentItem is set, and a later setAdapter opens at it.
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, 0);
        } else {
            currentItem = ss.position;
        }
    }

    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        /**
         * Kept from the parcel so the adapter can restore its own state with the right class
         * loader.
         */
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Without a loader the class's own loader reads the adapter state.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            // Fields are read in the same order writeToParcel writes them: position, then adapter
            // state.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        /**
         * Android finds a Parcelable's creator through this public static field named CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreator());
    }

    /**
     * Any change or invalidation reported by the adapter rebuilds the pages through
     * dataSetChanged.
     */
    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }
}
