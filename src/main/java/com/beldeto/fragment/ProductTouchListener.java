/*
 * Decides, for each gesture on the vertical pager, whether the fragment's scroll view may
 * intercept it. The gesture's start point is stored in fields of the fragment.
 */
package com.beldeto.fragment;

import android.view.MotionEvent;
import android.view.View;

class ProductTouchListener implements View.OnTouchListener {
    final ProductFragment fragment;

    ProductTouchListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //禁止父组件拦截触控事件
                fragment.scrollView.requestDisallowInterceptTouchEvent(true);
                //记录触控事件开始时的坐标位置
                fragment.touchStartX = (int) motionEvent.getX();
                fragment.touchStartY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                //允许父组件拦截触控事件
                fragment.scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            // Example: down at (50, 200), then a move to (180, 250) gives dx 130 > 100 and dy 50 <
            // 130, so the scroll view may intercept again. A mostly vertical move keeps
            // interception blocked.
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) motionEvent.getX();
                int moveY = (int) motionEvent.getY();

                //水平移动超过100且垂直移动小于130时，允许父组件拦截触控事件
                if (Math.abs(moveX - fragment.touchStartX) > 100 && Math.abs(moveY - fragment.touchStartY) < 130) {
                    fragment.scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                fragment.scrollView.requestDisallowInterceptTouchEvent(true);
                break;
        }

        // Returning false leaves the event unconsumed, so the pager still handles it.
        return false;
    }
}
