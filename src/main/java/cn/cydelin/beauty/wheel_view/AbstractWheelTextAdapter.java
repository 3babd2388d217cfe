/*
 * Builds the view for each wheel item, either a centered TextView made in code or a view inflated
 * from itemResource, and fills its text with getItemText. Subclasses supply only the count and the
 * text. WheelView passes back the view it drew last time in the same slot as cachedView, so item
 * views are reused across frames.
 */
package cn.cydelin.beauty.wheel_view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：每一项是一个显示getItemText的TextView。
 * itemResource为0时用代码生成的TextView，否则加载该布局，
 * 文字放在id为itemTextResource的TextView里（为0时布局本身即TextView）。
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;
	protected int itemResource;
	/**
	 * 0 means the item view is itself the TextView; otherwise it is the id of the TextView inside
	 * the inflated layout.
	 */
	protected int itemTextResource;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, 0, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** 项数 */
	public abstract int getItemsCount();

	/** 第index项的文字 */
	public abstract CharSequence getItemText(int index);

	/** 第index项的控件，cachedView不为空时复用它 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// A cached view is reused as it is, so it must have the same structure as a new one for
		// the cast below to hold.
		View view = cachedView;
		if (view == null) {
			if (itemResource == 0) {
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				textView.setTextColor(0xFF585858);
				// 复用时setText要读布局参数
				textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				view = textView;
			} else {
				// attachToRoot false only inflates the view; WheelView measures and draws it
				// itself and may pass a null parent.
				view = LayoutInflater.from(context).inflate(itemResource, parent, false);
			}
		}
		// The text view is looked up again on every call, for reused views too.
		TextView textView = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		textView.setText(getItemText(index));
		return view;
	}
}
