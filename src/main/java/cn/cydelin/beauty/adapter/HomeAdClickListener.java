/*
 * Opens the screen behind a tapped banner in the square header pager. The tapped view's tag holds
 * a HomeAd. Its numeric type picks the target activity, and its url field is passed on as that
 * screen's id. A view with no tag does nothing.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydelin.activitys.ActionDetailActivity;
import cn.cydelin.activitys.CircleDetail;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.PostActivity;
import cn.cydelin.beauty.bean.SquareViewPagerDataBean;

class HomeAdClickListener implements View.OnClickListener {
    final SquareHeaderViewPagerAdapter adapter;

    HomeAdClickListener(SquareHeaderViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View arg0) {
        Intent intent = null;
        SquareViewPagerDataBean.HomeAd homeAd = (SquareViewPagerDataBean.HomeAd) arg0.getTag();
        if(homeAd != null) { // tag 为空时不处理，防止空指针
        // A type string that is not an integer throws NumberFormatException here.
        int type = Integer.valueOf(homeAd.type);
        Log.d("SquareHeaderViewPagerAdapter", "响应轮播图点击事,type == " + type + "    url == "
                + homeAd.url);

        if (type == 1) {
            intent = new Intent(adapter.context, PostActivity.class);
            intent.putExtra("post_id", homeAd.url);
        } else if (type == 2) {
            intent = new Intent(adapter.context, CircleDetail.class);
            intent.putExtra("weibaId", homeAd.url);
        } else if (type == 3) {
            // Types 3 and 6 both open MainActivity and ignore url. They pass a "from" marker and a
            // toPage of 2 or 0 instead.
            intent = new Intent(adapter.context, MainActivity.class);
            intent.putExtra("from", "notification_ring");
            intent.putExtra("toPage", 2);
        } else if (type == 5) {
            intent = new Intent(adapter.context, ActionDetailActivity.class);
            intent.putExtra("action_id", homeAd.url);
        } else if (type == 6) {
            intent = new Intent(adapter.context, MainActivity.class);
            intent.putExtra("from", "notification_login_on_other_device");
            intent.putExtra("toPage", 0);
        }
        // Types other than 1, 2, 3, 5 and 6, such as 4, leave intent null, so the tap is ignored.
        if (null != intent) {
            adapter.context.startActivity(intent);
        }
        }
    }
}
