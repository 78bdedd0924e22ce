/*
 * Feeds reply records into display-only list rows showing the replier's avatar, nickname, reply
 * time and text. getView inflates or reuses a row with its views cached in a ViewHolder, and
 * bindView fills them, loading the avatar through the shared ImageLoader with rounded display
 * options.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.entity.Reply;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.manager.UrlUtils;
import com.beldeto.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReplyAdapter extends BaseAdapter{
	private Context context;
	private List<Reply> replies;
	/**
	 * Both come from ImageLoaderHelper once per adapter and are reused for every row.
	 */
	private ImageLoader imageLoader=ImageLoaderHelper.getImageLoader();
	private DisplayImageOptions displayOptions=ImageLoaderHelper.getRoundedOptions();
    
	public ReplyAdapter(Context context,List<Reply> replies){
		this.context=context;
		this.replies=replies;
	}
	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every position reports disabled, so rows ignore clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A recycled row hands back its cached holder from the tag, so view lookups run once per
		// inflated row.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_reply, null);
			holder.avatarView=(RoundCornerImageView)convertView.findViewById(R.id.im_reply_user_icon);
			holder.nameView=(TextView)convertView.findViewById(R.id.tv_reply_user_name);
			holder.timeView=(TextView)convertView.findViewById(R.id.tv_reply_time);
			holder.contentView=(TextView)convertView.findViewById(R.id.tv_reply_content);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		bindView(holder, replies.get(position));
		return convertView;
	}

	private void bindView(ViewHolder holder, Reply reply) {
		// The stored head-image path goes through UrlUtils.buildUrl first; each bind issues a new
		// load for the current row, so a recycled avatar view is pointed at this reply's image.
		imageLoader.displayImage(UrlUtils.buildUrl(reply.getUserHeadImgUrl()), holder.avatarView, displayOptions);
		holder.nameView.setText(reply.getUserNickName());
		holder.timeView.setText(reply.getReplyTimeString());
		holder.contentView.setText(reply.getReplyContent());
		Log.d("test", reply.getReplyContent());
	}
	
	static class ViewHolder{
		RoundCornerImageView avatarView;
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}

}
