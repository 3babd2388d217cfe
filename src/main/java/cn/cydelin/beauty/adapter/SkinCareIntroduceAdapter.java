/*
 * Shows skin-care knowledge entries, each held as a String array. The array's first five elements
 * fill, in order, the title, the reason heading, the reason text, the suggestion heading and the
 * suggestion text. Row views are inflated once and reused through a SkinCareViewHolder kept in the
 * view's tag.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;

/**
 * 护肤知识列表的adapter
 */
public class SkinCareIntroduceAdapter extends MyBaseAdapter<String[]>{

	public SkinCareIntroduceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SkinCareViewHolder holder;
		if(convertView == null){
			holder = new SkinCareViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.skin_care_introduce_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.skin_care_introduce_item_title);
			holder.reasonTitleView = (TextView) convertView.findViewById(R.id.skin_care_introduce_item_reason_title);
			holder.reasonView = (TextView) convertView.findViewById(R.id.skin_care_introduce_item_reason);
			holder.suggestTitleView = (TextView) convertView.findViewById(R.id.skin_care_introduce_item_suggest_title);
			holder.suggestView = (TextView) convertView.findViewById(R.id.skin_care_introduce_item_suggest);
			convertView.setTag(holder);
		}else{
			holder = (SkinCareViewHolder) convertView.getTag();
		}
		
		// An array with fewer than five elements throws ArrayIndexOutOfBoundsException, and any
		// elements after index 4 are ignored.
		String[] infos = items.get(position);
		holder.titleView.setText(infos[0]);
		holder.reasonTitleView.setText(infos[1]);
		holder.reasonView.setText(infos[2]);
		holder.suggestTitleView.setText(infos[3]);
		holder.suggestView.setText(infos[4]);
		
		return convertView;
	}
	
	
	class SkinCareViewHolder{
		TextView titleView;
		TextView reasonTitleView;
		TextView reasonView;
		TextView suggestTitleView;
		TextView suggestView;
	}

}
