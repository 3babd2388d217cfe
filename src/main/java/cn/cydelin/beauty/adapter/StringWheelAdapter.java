package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cydelin.beauty.wheel_view.AbstractWheelTextAdapter;
import cn.cydelin.beauty_face.R;

/**
 * Wheel adapter that shows a fixed string array, one entry per wheel row.
 */
public class StringWheelAdapter extends AbstractWheelTextAdapter {
	String items[];

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public StringWheelAdapter(Context context, String[] items) {
		// Item text is bound through setItemTextResource instead of a text id here.
		super(context, R.layout.facemaskcycle_items, 0);

		this.items = items;
		setItemTextResource(R.id.select_city_name);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 * @param current
	 *            unused
	 */
	public StringWheelAdapter(Context context, String[] items, int current) {
		// The current argument has no effect; this builds the same adapter as the two-argument
		// form.
		super(context, R.layout.facemaskcycle_items, 0);

		this.items = items;
		setItemTextResource(R.id.select_city_name);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

	@Override
	public int getItemsCount() {
		// Calling this with a null array throws.
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index];
	}
}
