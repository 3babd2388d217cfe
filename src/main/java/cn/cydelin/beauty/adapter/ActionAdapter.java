/*
 * Fills the activity list rows from ActionBean.CurrentActivity items held in the inherited items
 * list. getView inflates a row once and caches its views in a ViewHolder. On each bind it parses
 * the item's begin and end dates with Utils.parseDateToMillis and compares them with the phone
 * clock. That comparison picks the group icon, the upcoming hint, and the countdown text and
 * color. The screen width read once in the constructor sizes the icon and the cover frame.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.bean.ActionBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

public class ActionAdapter extends MyBaseAdapter<ActionBean.CurrentActivity>{
	
	private int screenWidth;

	public ActionAdapter(Context context) {
		super(context);
		// Falls back to 0 when no "ScreenW" value is stored, and every size derived from it in
		// getView is then computed from 0.
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
	}
	
	public String getLastCreateDate(){
		
		// Needs at least one item: on an empty list this is items.get(-1), which throws
		// IndexOutOfBoundsException.
		return items.get(items.size() - 1).createDate;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null){
			
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.action_item_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.action_current_or_overdue_icon);
			// Sizes are applied only when a row is inflated; recycled rows keep them, since they
			// depend only on screenWidth.
			LinearLayout.LayoutParams param = Utils.setLinearLayoutSize(holder.icon, screenWidth, 0.25641026d, 0.325d);
			holder.icon.setLayoutParams(param);
			
			holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.action_iv_layout);
			// The cover frame is the screen width less 20dp, with half that as height, a 2:1 box;
			// for example if screenWidth is 1080 and dpToPx(20) gives 60, it is 1020 by 510.
			LinearLayout.LayoutParams param1 = new android.widget.LinearLayout.LayoutParams(screenWidth - Utils.dpToPx(20), (screenWidth - Utils.dpToPx(20)) / 2);
			holder.iconLayout.setLayoutParams(param1);
			
			holder.cover = (ImageView) convertView.findViewById(R.id.action_iv);
			holder.aboutToBeginHint = (TextView) convertView.findViewById(R.id.action_about_to_begin_hint);
			holder.title = (TextView) convertView.findViewById(R.id.action_title);
			holder.participantCount = (TextView) convertView.findViewById(R.id.action_participant_count);
			holder.shareCount = (TextView) convertView.findViewById(R.id.action_share_count);
			holder.timeDay = (TextView) convertView.findViewById(R.id.action_time_day);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ActionBean.CurrentActivity action = items.get(position);
		
		if(!TextUtils.isEmpty(action.cover)){//封面图片
			ImageUtils.createDefaultBitmapUtils(context).display(holder.cover, action.cover);
		}else{
			// Clearing the image matters for recycled rows, which would otherwise keep the
			// previous item's cover.
			holder.cover.setImageDrawable(null);
		}
		
		//开始时间和结束时间,采用手机的时间来与活动开始和结束时间进行对比
		final long startUp = Utils.parseDateToMillis(action.beginDate);
		final long end = Utils.parseDateToMillis(action.endDate);
		
		// A row heads its group when the row above it is in the other group (or there is none), so
		// the icon does not depend on the order in which rows are drawn.
		final boolean groupHead = position == 0 || (end > System.currentTimeMillis())
				!= (Utils.parseDateToMillis(items.get(position - 1).endDate) > System.currentTimeMillis());
		// An item counts as current while its end time is after now, and only a group head shows
		// the icon. For end times future, future, past, row 0 shows the current icon, row 1 hides
		// it and row 2 shows the overdue icon.
		if(end > System.currentTimeMillis()){//设置当前活动和过期活动的小图标
			if(groupHead){
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.current_action_icon);
			}else{
				holder.icon.setVisibility(View.GONE);
			}
		}else{
			if(groupHead){
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.overdue_action_icon);
			}else{
				holder.icon.setVisibility(View.GONE);
			}
		}
		
		// The hint shows only while the begin time is still in the future.
		if(startUp > System.currentTimeMillis()){//即将开始提醒
			holder.aboutToBeginHint.setVisibility(View.VISIBLE);
		}else{
			holder.aboutToBeginHint.setVisibility(View.GONE);
		}
		
		holder.title.setText(action.title);//活动title
		holder.participantCount.setText(context.getString(R.string.action_participant, action.joinCount));//参与人数
		holder.shareCount.setText(context.getString(R.string.action_share, action.shareCount));//分享次数
		
		//设置对应的时间
		if(startUp > System.currentTimeMillis()){//还差几天开始
			
			// toDays truncates, so 36 hours before the start shows 1 day and anything under 24
			// hours shows 0.
			holder.timeDay.setText(context.getString(R.string.start_distance, toDays(startUp - System.currentTimeMillis())));
			holder.timeDay.setTextColor(Color.parseColor("#666666"));
		}else if(startUp < System.currentTimeMillis() && System.currentTimeMillis() < end){//还差几天结束
			
			holder.timeDay.setText(context.getString(R.string.end_distance, toDays(end - System.currentTimeMillis())));
			// Running and ended events show the theme color; upcoming ones the layout's #666666.
			holder.timeDay.setTextColor(context.getResources().getColor(R.color.theme_color));
		}else if(end < System.currentTimeMillis()){//已结束
			
			// Each branch reads the clock again; if now equals the begin or end time exactly, none
			// of the three branches matches and timeDay keeps its earlier text and color.
			holder.timeDay.setText(R.string.had_finished);
			holder.timeDay.setTextColor(context.getResources().getColor(R.color.theme_color));
		}
		
		return convertView;
	}

	private int toDays(long mils){
		
		// 24 * 60 * 60 * 1000 is 86,400,000 ms per day; the long division drops the remainder, so
		// 3.9 days gives 3.
		return (int) (mils / (24 * 60 * 60 * 1000));
	}
	
	class ViewHolder{
		
		/**
		 * Looked up only to set its size at inflate time; binding never touches it.
		 */
		RelativeLayout iconLayout;
	    ImageView cover;//封面图片
	    ImageView icon;//当前或者过期活动的icon
	    TextView aboutToBeginHint;//即将开始提示
	    TextView title;//标题
	    TextView participantCount;//参与人数
	    TextView shareCount;//分享次数
	    TextView timeDay;//时间
	}
	
}
