/*
 * Shows category names in a list and marks one row, chosen by setSelectedPosition, with the view's
 * selected state; addItem puts a new category at the top and redraws.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;

/**
 * 圈子页面分类的适配器
 */
public class CategoryAdapter extends MyBaseAdapter<AllCircleBean.Category>{
	
	/**
	 * Index into items; starts at 0, so the first row is marked before any selection is made.
	 */
	int selectedPosition = 0;

	public CategoryAdapter(Context context) {
		super(context);
	}
	
	public void setSelectedPosition(int position){
	    selectedPosition = position;
	    notifyDataSetChanged();
	}
	
	public int getSelectedPosition(){
	    return selectedPosition;
	}
	
	// 插入到列表最前面
	public void addItem(AllCircleBean.Category category){
		
		// selectedPosition is not shifted, so after an insert the mark stays on the same index,
		// which now holds the item that was one row higher.
		items.add(0, category);
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView categoryName = null;
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.category_item_layout, null);
			categoryName = (TextView) convertView.findViewById(R.id.category_item_tv);
			
			// The tag holds the TextView itself, as it is the only view the row binds.
			convertView.setTag(categoryName);
		}else{
			categoryName = (TextView) convertView.getTag();
		}
		
		AllCircleBean.Category category = items.get(position);
		categoryName.setText(category.name);
		if(position == selectedPosition){
		    categoryName.setSelected(true);
		}else{
		    categoryName.setSelected(false);
		}
		
		return convertView;
	}

}
