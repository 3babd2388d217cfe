/*
 * Handles taps on carousel pages from HeaderViewPagerAdapter. Each page view carries its
 * MyWeibaAds entry as its tag, and the entry's numeric type picks the screen to open, with ad.url
 * carrying the id passed along for posts, circles and actions.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydelin.activitys.ActionDetailActivity;
import cn.cydelin.activitys.CircleDetail;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.PostActivity;
import cn.cydelin.beauty.bean.MyCircleBean;

class HeaderClickListener implements View.OnClickListener {

	final HeaderViewPagerAdapter owner;

	HeaderClickListener(HeaderViewPagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		// A view without an ad tag is only logged and ignored.
		MyCircleBean.MyWeibaAds ad = (MyCircleBean.MyWeibaAds) view.getTag();
		if (ad == null) {
			Log.d("HeaderViewPagerAdapter", "获取到的tag为空");
			return;
		}
		int type = Integer.valueOf(ad.type);
		Intent intent = null;
		Log.d("HeaderViewPagerAdapter", "响应轮播图点击事,type == " + type + "    url == "
				+ ad.url);
		// Types 1, 2 and 5 open a post, circle or action by id; 3 and 6 open MainActivity on tab 2
		// or 0 with a "from" marker; 4 and any unknown type leave intent null so nothing starts.
		if (1 == type) {
			intent = new Intent(owner.context, PostActivity.class);
			intent.putExtra("post_id", ad.url);
		} else if (2 == type) {
			intent = new Intent(owner.context, CircleDetail.class);
			intent.putExtra("weibaId", ad.url);
		} else if (3 == type) {
			intent = new Intent(owner.context, MainActivity.class);
			intent.putExtra("from", "notification_ring");
			intent.putExtra("toPage", 2);
		} else if (4 == type) {
			// type 4 opens nothing
		} else if (5 == type) {
			intent = new Intent(owner.context, ActionDetailActivity.class);
			intent.putExtra("action_id", ad.url);
		} else if (6 == type) {
			intent = new Intent(owner.context, MainActivity.class);
			intent.putExtra("from", "notification_login_on_other_device");
			intent.putExtra("toPage", 0);
		}
		if (intent != null) {
			owner.context.startActivity(intent);
		}
	}
}
