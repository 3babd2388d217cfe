/*
 * Deletes a photo from the post being written. The delete icon's Integer tag is the photo's
 * position. The photo is removed from the adapter's items and from SendPostActivity.selectedPics,
 * and then the grid is redrawn.
 */
package cn.cydelin.beauty.adapter;

import android.util.Log;
import android.view.View;

import cn.cydelin.activitys.SendPostActivity;

class PhotoDeleteClickListener implements View.OnClickListener {
    final PhotoSelectAdapter adapter;

    PhotoDeleteClickListener(PhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Log.d(adapter.className, "点击了删除第  张" + (Integer) v.getTag());
        adapter.items.remove(adapter.items.get((Integer) v.getTag()));
        SendPostActivity.selectedPics.remove((Integer) v.getTag());
        adapter.notifyDataSetChanged();
    }
}
