/*
 * Forwards a click to the adapter's itemClickListener, together with the view and the Integer
 * position stored in its tag.
 */
package cn.cydelin.beauty.adapter;

import android.view.View;

class RecyclerItemClickListener implements View.OnClickListener {
    final RecyclerViewAdapter adapter;

    RecyclerItemClickListener(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, (Integer) v.getTag());
    }
}
