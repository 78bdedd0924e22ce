/*
 * Passes a tap on a comment row's like area to the adapter's CommentActionListener, along with the
 * row's container, icon and count views and the comment's like count and id.
 */
package com.beldeto.adapter;

import android.view.View;

import com.beldeto.entity.Comment;

class CommentSupportClickListener implements View.OnClickListener
{
	final CommentAdapter adapter;

	final Comment comment;

	final CommentAdapter.CommentViewHolder holder;

	CommentSupportClickListener(CommentAdapter commentadapter, Comment comment, CommentAdapter.CommentViewHolder commentviewholder)
	{
		adapter = commentadapter;
		this.comment = comment;
		holder = commentviewholder;
	}

	@Override
	public void onClick(View view)
	{
		// Passes the tap on only when a listener is set, the comment's own isLiked flag is false
		// and supportEnabled allows it. The last check is reached only after the first two pass.
		if ((adapter.listener != null) && !comment.isLiked() && adapter.supportEnabled.get(comment.getId()))
		{
			adapter.listener.onSupportClicked(holder.supportContainer, holder.supportIcon, holder.supportCountText, comment.getLikes(),
				comment.getId());
		}
	}
}
