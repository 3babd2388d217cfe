/*
 * Feeds a wheel view from a fixed String array. Each row is inflated from select_city_holo_layout,
 * and its select_city_name view shows the string at that row's index. The row count is the array's
 * length.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cydelin.beauty.wheel_view.AbstractWheelTextAdapter;
import cn.cydelin.beauty_face.R;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter extends AbstractWheelTextAdapter {
	
	// items
	String[] items;

	/**
	 * Constructor
	 * 
	 * @param	context		the current context
	 * @param 	items 	the items
	 */
	public ArrayWheelAdapter(Context context, String[] items) {
		super(context, R.layout.select_city_holo_layout, 0);
		
		this.items = items;
		setItemTextResource(R.id.select_city_name);
	}

	/**
	 * Constructor
	 * 
	 * @param 	items 		the items
	 */
	public ArrayWheelAdapter(Context context, String[] items, int length) {
		super(context, R.layout.select_city_holo_layout, 0);
		
		// The caller's array is kept by reference, not copied, so later changes to it show up in
		// the wheel.
		this.items = items;
		
		setItemTextResource(R.id.select_city_name);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
	
	@Override
	public int getItemsCount() {
		// A null array makes this throw NullPointerException.
		return items.length;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// Indexes the array directly, so an index outside 0 to length-1 throws
		// ArrayIndexOutOfBoundsException.
		return items[index];
	}
}
