/*
 * Removes a selected picture when its delete icon is tapped. The icon's Integer tag is the row
 * position. The URL at that position is dropped from the adapter's picMap and items, and the list
 * is redrawn.
 */
package cn.cydelin.beauty.adapter;

import android.util.Log;
import android.view.View;

import cn.cydelin.activitys.SkinCareRecordActivity;

class DeleteImageClickListener implements View.OnClickListener {
    final SelectedPicAdapter adapter;

    DeleteImageClickListener(SelectedPicAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // Marks the record screen as changed through its static flag.
        SkinCareRecordActivity.dirty = true;
        Log.d(adapter.className, "点击了删除第  张" + (Integer) v.getTag());
        String url = null;
        for (String thumbnail_url : adapter.picMap.keySet()) { // 根据点击的thumbnail图片的url地址，删除picMap中相应的内容
            if (adapter.items.get((Integer) v.getTag()).equals(thumbnail_url)) {
                url = thumbnail_url;
            }
        }
        adapter.picMap.remove(url);
        // remove(Object) drops the first entry equal to that URL.
        adapter.items.remove(adapter.items.get((Integer) v.getTag()));
        adapter.notifyDataSetChanged();
    }
}
