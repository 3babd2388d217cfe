/*
 * Vertical LinearLayout filled once from an adapter, building one child per item with no view
 * recycling; the click listener is looked up at click time.
 */
package cn.cydelin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用竖直LinearLayout显示适配器的全部项，可放在ScrollView里
 */
public class LinearLayoutForListView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(ViewGroup parent, View view, int position);
	}

	private OnItemClickListener onItemClickListener;

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/** 清空后为适配器的每一项加一个子控件 */
	public void setAdapter(BaseAdapter adapter) {
		// Removes previous items, so calling it again refreshes the list; no adapter observer is
		// registered, so data changes appear only after another call.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy, so each click listener reports its own item's position.
			final int position = i;
			// A null convertView makes the adapter build each item fresh.
			final View view = adapter.getView(i, null, this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time, so the listener can be set before or after setAdapter;
					// while unset, clicks are ignored.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(LinearLayoutForListView.this, view, position);
					}
				}
			});
			addView(view);
		}
	}
}
