/*
 * Generic list adapter that keeps its rows in an ArrayList and calls notifyDataSetChanged after
 * each change so the attached list view redraws. Subclasses supply getView and may use the stored
 * Context and hint dialog.
 */
package cn.cydelin.beauty_face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cydelin.dialog.LoginHintDialog;

import java.util.ArrayList;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

	public ArrayList<T> items = new ArrayList<T>();

	/**
	 * 本类的类名
	 */
	public String className = this.getClass().getSimpleName();
	/**
	 * 上下文对象
	 */
	public Context context;
	public LoginHintDialog hintDialog;

	/**
	 * 构造方法，传入Context对象
	 * 
	 * @param context
	 */
	public MyBaseAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 设置提示框对象
	 * 
	 * @param dialog
	 */
	public void setHintDialog(LoginHintDialog dialog) {
		this.hintDialog = dialog;
	}

	/**
	 * 为队列添加一项数据
	 * 
	 * @param item
	 *            添加的数据
	 */
	public void addItem(T item) {
		if (items != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * 重新设置列表项
	 * 
	 * @param items
	 *            传入调用者创建的队列
	 */
	public void setItems(ArrayList<T> items) {
		// The caller's list is stored as is, not copied, so later changes to it show after the
		// next notify. The list must not be null, since getCount, addAllItems and clearItems use
		// it without a check.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 添加列表项
	 * 
	 * @param ts
	 *            列表中添加的项
	 */
	public void addAllItems(ArrayList<T> ts) {
		items.addAll(ts);
		notifyDataSetChanged();
	}

	/**
	 * 获取列表项的数量
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 清空列表
	 */
	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the row slot, not the item.
		return position;
	}

	/**
	 * 获取列表项视图，具体实现在子类中完成
	 */
	@Override
	public abstract View getView(final int position, View convertView, final ViewGroup parent);

}
