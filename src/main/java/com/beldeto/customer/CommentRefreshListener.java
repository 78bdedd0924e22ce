/*
 * Maps pull-to-refresh gestures on the comment list to paging on the list screen.
 */
package com.beldeto.customer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommentListActivity activity;

    CommentRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pulling the header drops the loaded comments and restarts at page 1. Pulling the footer
        // moves to the next page. If neither is shown, the current page reloads. loadComments
        // always reads the updated pageIndex.
        if (pullToRefreshBase.isHeaderShown()) {
            this.activity.comments.clear();
            this.activity.pageIndex = 1;
        } else if (pullToRefreshBase.isFooterShown()) {
            this.activity.pageIndex++;
        }
        this.activity.loadComments();
    }
}
