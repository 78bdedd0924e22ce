/*
 * Passes a tap on a comment row's reply area to the adapter's CommentActionListener together with
 * that comment, and does nothing while no listener is set.
 */
package com.beldeto.adapter;

import android.view.View;

import com.beldeto.entity.Comment;

class CommentReplyClickListener implements View.OnClickListener
{
	final CommentAdapter adapter;

	final Comment comment;

	CommentReplyClickListener(CommentAdapter commentadapter, Comment comment)
	{
		adapter = commentadapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view)
	{
		if (adapter.listener != null)
			adapter.listener.onReplyClicked(comment);
	}
}
