/*
 * Lists comments, each with an avatar, nickname, time, text, a read-only star rating and like and
 * reply counts. The like state, like count and whether liking is allowed are kept per comment id
 * in three maps filled through putCommentState, and bindComment reads them, so every comment id
 * needs an entry before its row is drawn. Taps on the like and reply areas go to
 * CommentSupportClickListener and CommentReplyClickListener, which pass them on to the
 * CommentActionListener set through setActionListener.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.entity.Comment;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.views.CustomRatingBar;
import com.beldeto.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter
{
	/**
	 * Package-visible so the click listeners can reach it; it stays null until setActionListener
	 * is called, and taps are ignored until then.
	 */
	CommentActionListener listener;

	private Context context;
	private List<Comment> comments;
	private ImageLoader imageLoader = ImageLoaderHelper.getImageLoader();
	private DisplayImageOptions displayOptions = ImageLoaderHelper.getRoundedOptions();
	private Map<Integer, Boolean> likedMap = new HashMap<Integer, Boolean>();
	private Map<Integer, Integer> likeCounts = new HashMap<Integer, Integer>();
	/**
	 * Package-visible because CommentSupportClickListener checks it before passing a like on.
	 */
	Map<Integer, Boolean> supportEnabled = new HashMap<Integer, Boolean>();

	public CommentAdapter(Context context, List<Comment> comments)
	{
		this.context = context;
		this.comments = comments;
	}

	/**
	 * Records the state for comment id key. It does not redraw the list, so notifyDataSetChanged
	 * must follow for rows already on screen to change.
	 */
	public void putCommentState(int key, boolean liked, int likeCount, boolean enabled)
	{
		likedMap.put(key, liked);
		likeCounts.put(key, likeCount);
		supportEnabled.put(key, enabled);

		Log.d("test", key + "***" + liked);
	}

	public void setActionListener(CommentActionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Rows cannot be selected as a whole; only the like and reply areas inside a row respond to
	 * taps.
	 */
	@Override
	public boolean isEnabled(int position)
	{
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CommentViewHolder holder = null;
		if (convertView == null)
		{
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder.avatar = (RoundCornerImageView) convertView.findViewById(R.id.im_user_icon);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.commentTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.ratingBar = (CustomRatingBar) convertView.findViewById(R.id.rb_star);
			holder.supportContainer = (LinearLayout) convertView.findViewById(R.id.ll_support);
			holder.commentContainer = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			holder.supportIcon = (ImageView) convertView.findViewById(R.id.iv_support);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_comment);
			holder.supportCountText = (TextView) convertView.findViewById(R.id.tv_support_num);
			holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comment_num);

			convertView.setTag(holder);
		}
		else
		{
			holder = (CommentViewHolder) convertView.getTag();
		}

		bindComment(holder, comments.get(position));

		return convertView;
	}

	private void bindComment(CommentViewHolder holder, Comment comment)
	{
		String url = comment.getUserHeadImgUrl();
		// Avatar paths without an http or https scheme are treated as relative and get the shop
		// host put in front of them.
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://www.shop.example/" + url;
		imageLoader.displayImage(url, holder.avatar, displayOptions);

		holder.nickname.setText(comment.getUserNickName());
		holder.commentTime.setText(comment.getCommentTimeString());
		holder.contentText.setText(comment.getContent());
		holder.ratingBar.setRating(comment.getRating());
		// The bar only displays the rating; taps on it are turned off.
		holder.ratingBar.setClickEnabled(false);
		Log.d("testrating", comment.getRating() + "&&&");
		holder.supportCountText.setText("(" + comment.getLikes() + ")");
		holder.commentCountText.setText("(" + comment.getReplyCount() + ")");

		if (this == null)
		{
			if (comment.isLiked())
				holder.supportIcon.setImageResource(R.drawable.heart_selected);
			else
				holder.supportIcon.setImageResource(R.drawable.support);
		}
		else
		{
			// Each id must have state from putCommentState first: the Boolean and Integer values
			// read here and below are unboxed, and a missing entry throws a NullPointerException.
			if (likedMap.get(comment.getId()))
			{
				holder.supportIcon.setImageResource(R.drawable.heart_selected);
			}
			else
			{
				holder.supportIcon.setImageResource(R.drawable.support);
			}
			// Replaces the count taken from the comment above with the count kept in likeCounts.
			holder.supportCountText.setText("(" + String.valueOf(likeCounts.get(comment.getId())) + ")");
			holder.supportContainer.setClickable(supportEnabled.get(comment.getId()));
		}

		// New listeners are attached on every bind, so a recycled row acts on the comment it now
		// shows and not on the one it showed before.
		holder.supportContainer.setOnClickListener(new CommentSupportClickListener(this, comment, holder));

		holder.commentContainer.setOnClickListener(new CommentReplyClickListener(this, comment));
	}

	static class CommentViewHolder
	{
		RoundCornerImageView avatar;
		TextView nickname;
		TextView commentTime;
		TextView contentText;
		CustomRatingBar ratingBar;
		LinearLayout supportContainer;
		LinearLayout commentContainer;
		ImageView supportIcon;
		ImageView commentIcon;
		TextView supportCountText;
		TextView commentCountText;
	}

	/**
	 * Callback for the hosting screen. onSupportClicked receives the row's container, icon and
	 * count views so the receiver can update them itself after a like.
	 */
	public interface CommentActionListener
	{
		void onSupportClicked(LinearLayout container, final ImageView icon, final TextView textView, int likes, int commentId);

		void onReplyClicked(Comment comment);
	}
}
