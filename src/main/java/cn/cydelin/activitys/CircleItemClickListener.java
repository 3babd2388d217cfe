/*
 * Opens CircleDetail for a tapped row of MyCircle's recommended list, passing that row item's id
 * as the "weibaId" extra.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.views.LinearLayoutForListView;

/**
 * 微吧列表点击事件监听器
 */
class CircleItemClickListener implements LinearLayoutForListView.OnItemClickListener {

    final MyCircle circle;

    // 构造器
    CircleItemClickListener(MyCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Log.d(circle.className, "点击的位置为：" + position);
        // 进入到微吧详情
        AllCircleBean.RecommendWeibas item = (AllCircleBean.RecommendWeibas) circle.recommendAdapter.getItem(position);
        Intent intent = new Intent(circle.mContext, CircleDetail.class);
        intent.putExtra("weibaId", item.id);
        circle.startActivity(intent);
    }
}
