/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library v7, not served under that
 * name): only Adapter and ViewHolder, the members RecyclerViewAdapter uses. No RecyclerView view is
 * referenced by the app, so none is written, and nothing observes an adapter.
 */
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Not a ViewGroup here, unlike the real one.
 */
public class RecyclerView {

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		/** Tells the views showing this adapter to rebind; no view observes it here. */
		public final void notifyDataSetChanged() {
		}
	}
}
