/*
 * Opens CircleDetail for the followed circle tapped in a MyCircle's list, passing the item's id as
 * the weibaId extra.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.views.LinearLayoutForListView;

/**
 * 这是关注列表的点击事件
 */
class MyCircleItemClickListener implements LinearLayoutForListView.OnItemClickListener
{
    /** 外部类对象 */
    final MyCircle circle;

    /**
     * 构造函数
     * @param circle 外部类对象
     */
    MyCircleItemClickListener(MyCircle circle)
    {
        this.circle = circle;
    }
    @Override
    public void onItemClick(ViewGroup parent, View view, int position)
    {
        Log.d(circle.className, "点击的位置为：" + position);
        // Expects the attention adapter to hold RecommendWeibas items; the position reported by
        // the list is used directly as the adapter index.
        AllCircleBean.RecommendWeibas clickedBean = (AllCircleBean.RecommendWeibas) circle.attentionAdapter.getItem(position);
        Intent intent = new Intent(circle.mContext, CircleDetail.class);
        intent.putExtra("weibaId", clickedBean.id);
        circle.startActivity(intent);
        
    }
}
