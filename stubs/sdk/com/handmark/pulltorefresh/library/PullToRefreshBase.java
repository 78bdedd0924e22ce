// Stand-in for Chris Banes's Android-PullToRefresh (com.handmark.pulltorefresh.library); not the real library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout around a scrolling view. Pulling down while the view is at its top shows the
 * header and, on release, calls the listener; pulling up at its bottom does the same with the
 * footer. The header or footer stays shown until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only three modes. The library's Mode also has DISABLED and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    final TextView headerLayout;
    final TextView footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private float downY;
    private int pull = PULL_NONE;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = createLoadingLayout(context, "正在刷新…");
        footerLayout = createLoadingLayout(context, "正在加载…");
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView createLoadingLayout(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setTextColor(Color.rgb(33, 33, 33));
        view.setBackgroundColor(Color.rgb(238, 238, 238));
        view.setVisibility(GONE);
        return view;
    }

    /** Creates the scrolling view; it may place headerLayout and footerLayout inside it. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isHeaderShown() {
        return headerLayout.getVisibility() == VISIBLE;
    }

    public final boolean isFooterShown() {
        return footerLayout.getVisibility() == VISIBLE;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            pull = PULL_NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            startPull(event.getY() - downY);
            break;
        default:
            break;
        }
        return pull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            pull = PULL_NONE;
            return true;
        case MotionEvent.ACTION_MOVE:
            startPull(event.getY() - downY);
            return true;
        // In this stub, any pull past the touch slop calls the listener on release. The library
        // refreshes only when the pull went past the header's release point; a shorter pull
        // scrolls back without calling the listener.
        case MotionEvent.ACTION_UP:
            if (pull != PULL_NONE) {
                refreshing = true;
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
            }
            pull = PULL_NONE;
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (pull != PULL_NONE) {
                onRefreshComplete();
            }
            pull = PULL_NONE;
            return true;
        default:
            return true;
        }
    }

    /** Starts a pull once the finger has moved past the touch slop at an end the mode allows. */
    private void startPull(float dy) {
        if (pull != PULL_NONE || refreshing) {
            return;
        }
        if (dy > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            pull = PULL_START;
            headerLayout.setVisibility(VISIBLE);
        } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            pull = PULL_END;
            footerLayout.setVisibility(VISIBLE);
        }
    }
}
