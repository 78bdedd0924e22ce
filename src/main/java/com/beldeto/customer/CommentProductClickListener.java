/*
 * Click listener that forwards any tap to the activity's submitComment, whichever view was tapped.
 */
package com.beldeto.customer;

import android.view.View;

class CommentProductClickListener implements View.OnClickListener {
    final CommentProductActivity activity;

    CommentProductClickListener(CommentProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.submitComment();
    }

}
