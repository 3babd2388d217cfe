/*
 * Click handler for a feed row's avatar: it starts MyHomePage from the adapter's context, passing
 * the entry author's uid as the "uId" extra.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.beauty.bean.UserInfoHomePageBean;

class DynamicHeadClickListener implements View.OnClickListener {

	final DynamicAdapter owner;
	private final UserInfoHomePageBean.FeedInfo info;

	DynamicHeadClickListener(DynamicAdapter adapter, UserInfoHomePageBean.FeedInfo feedInfo) {
		owner = adapter;
		info = feedInfo;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.context, MyHomePage.class);
		i.putExtra("uId", info.uid);
		owner.context.startActivity(i);
	}
}
