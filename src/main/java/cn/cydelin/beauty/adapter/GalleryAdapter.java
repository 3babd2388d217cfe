/*
 * Drives a horizontal date strip of 31 days, with the construction day in the middle at index 15
 * and 15 days on each side. A cell gets the selected background when its date string is in the
 * displayDays from setData or equals today. The cell at selectedPosition is drawn at 60dp and,
 * when it is today, shows the full date plus the status from setData. Every other cell is 40dp and
 * shows only the day part.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydelin.beauty.bean.SquareViewPagerDataBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 广场页面顶部日历控件的Adapter
 */
public class GalleryAdapter extends BaseAdapter{
	
	/**
	 * Fixed at construction, while today is recomputed on every getView, so after midnight the
	 * today cell is no longer index 15.
	 */
	private ArrayList<String> dates;
	private ArrayList<String> selectedDays;
	private SquareViewPagerDataBean statusData;
	private Context context;
	/**
	 * Defaults to 0, the oldest date, until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public GalleryAdapter(Context context){
		
		this.context = context;//31个日期: 左边15天,当前日期,右边15天
		this.dates = new ArrayList<String>();
		
		Date date = new Date();
		for (int i = -15; i < 0; i++) {
			dates.add(Utils.addDaysFormatted(date, i));
		}
		dates.add(Utils.formatDate(date));
		for (int i = 1; i < 16; i++) {
			dates.add(Utils.addDaysFormatted(date, i));
		}
	}
	
	public void setData(SquareViewPagerDataBean data){
	    statusData = data;
	    // data.data must be non-null and displayDays must be an ArrayList at runtime, or this line
	    // throws. Its strings are matched by equals against Utils.formatDate output, so they must
	    // share that format.
	    selectedDays = (ArrayList<String>) data.data.displayDays;
	    this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the date string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	public void setSelectedPosition(int pos){
	    
	    if(selectedPosition != pos){
	        selectedPosition = pos;
	        notifyDataSetChanged();
	    }
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if(convertView == null){
			
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.square_recyclerview_item_layout, null);
			
			holder.currentLayout = (LinearLayout) convertView.findViewById(R.id.square_recyclerview_item_current);//当前日期
			holder.currentDate = (TextView) convertView.findViewById(R.id.square_recyclerview_current_date);
			holder.status = (TextView) convertView.findViewById(R.id.square_recyclerview_status);
			holder.date = (TextView) convertView.findViewById(R.id.square_recyclerview_date);//其他每天
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String date = dates.get(position);
		// The plain background is set first so a recycled cell loses a previous selected
		// background.
		convertView.setBackgroundResource(R.drawable.square_recycler_view_bg);
		if(selectedDays != null && selectedDays.size() > 0){ 
		    for (String day : selectedDays) {
                if(day.equals(date)){
                    convertView.setBackgroundResource(R.drawable.square_recycler_view_bg_selected);
                }
            }
		}
		//如果是今天，设置为选中的背景
		if(Utils.formatDate(new Date()).equals(date)){
		    convertView.setBackgroundResource(R.drawable.square_recycler_view_bg_selected);
		}
		
		if(selectedPosition == position){//被选中
			
			convertView.setLayoutParams(new Gallery.LayoutParams(Utils.dpToPx(60), Utils.dpToPx(60)));
			if(Utils.formatDate(new Date()).equals(date)){//当前日期
				holder.currentLayout.setVisibility(View.VISIBLE);
				holder.date.setVisibility(View.GONE);
				holder.currentDate.setText(date);
				// Without status data the status text is left as the recycled cell had it.
				if(statusData != null) {
				    holder.status.setText(statusData.data.status);
				}
			}else{//除当前以外的日期
				holder.currentLayout.setVisibility(View.GONE);
				holder.date.setVisibility(View.VISIBLE);
				holder.date.setText(extractDay(date));
			}
		}else{
			
			convertView.setLayoutParams(new Gallery.LayoutParams(Utils.dpToPx(40), Utils.dpToPx(40)));
			holder.currentLayout.setVisibility(View.GONE);
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(extractDay(date));
		}
		
		return convertView;
	}
	
	private String extractDay(String date){
		
		// Takes the third '-' separated field, so "a-b-c" gives "c"; a string with fewer than two
		// dashes throws ArrayIndexOutOfBoundsException.
		return date.split("-")[2];
	}
	
	class ViewHolder{
		
		LinearLayout currentLayout;
		TextView currentDate;
		TextView status;
		TextView date;
	}
}
