/*
 * Fills message detail rows from MsgDetailBean.Data items. getView inflates a row once, keeps its
 * views in a ViewHolder, then binds the sender's avatar and name, an unread mark and the title.
 * The send time is shown as relative time when createDate parses to a non-zero value, and as a
 * month-day string otherwise. getLastCreateDate reports the last item's createDate.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.bean.MsgDetailBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

/**
 * 
 * 消息详情页面对应的适配器
 */
public class MsgDetailAdapter extends MyBaseAdapter<MsgDetailBean.Data>{

	public MsgDetailAdapter(Context context) {
		super(context);
	}
	
	public String getLastCreateDate(){
	    
	    // Returns null on an empty list rather than indexing at -1.
	    return items.size() > 0 ? items.get(items.size()-1).createDate : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if(convertView == null){
			
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_detail_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.msg_detail_item_icon);
			holder.readMark = (ImageView) convertView.findViewById(R.id.msg_detail_isRead);
			holder.senderName = (TextView) convertView.findViewById(R.id.msg_detail_sender_name);
			holder.sendTime = (TextView) convertView.findViewById(R.id.msg_detail_send_time);
			holder.actionText = (TextView) convertView.findViewById(R.id.msg_detail_acticon);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		MsgDetailBean.Data msg = items.get(position);
		
		// Assumes senderUser is non-null; an empty avatar clears the image a recycled icon may still show.
		if(!TextUtils.isEmpty(msg.senderUser.avatar_middle)){
			
			ImageUtils.createLoginHeadBitmapUtils(context).display(holder.icon, msg.senderUser.avatar_middle,Utils.newImageCallback());
		}else{
			holder.icon.setImageDrawable(null);
		}
		
		if(msg.isRead){
			// INVISIBLE rather than GONE keeps the mark's space, so read and unread rows line up.
			holder.readMark.setVisibility(View.INVISIBLE);
		}else{
			holder.readMark.setVisibility(View.VISIBLE);
		}
		
		holder.senderName.setText(msg.senderUser.uname);
		holder.actionText.setText(msg.title);
		
		// A parsed value of 0 is taken as unparsable, and the raw createDate goes to
		// formatMonthDay instead; on the relative path the string is parsed twice.
		if(Utils.parseDateTimeToMillis(msg.createDate).longValue() != 0L){
		    holder.sendTime.setText(Utils.formatRelativeTime(Utils.parseDateTimeToMillis(msg.createDate).longValue(), context));
		}else{
		    holder.sendTime.setText(Utils.formatMonthDay(msg.createDate));
		}

		return convertView;
	}
	
	class ViewHolder{
		
		ImageView icon;//发送者的头像
		ImageView readMark;//已读或未读标志
		TextView senderName;//发送者昵称
		TextView sendTime;//发送时间
		TextView actionText;//活动文字
	}
	
}
