/*
 * Click handler for a feed row's post area: it starts PostActivity from the adapter's context with
 * the post's id as the "post_id" extra, logging that id under the adapter's tag first.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydelin.activitys.PostActivity;
import cn.cydelin.beauty.bean.UserInfoHomePageBean;

class DynamicPostClickListener implements View.OnClickListener {

	final DynamicAdapter owner;
	private final UserInfoHomePageBean.FeedInfo info;

	DynamicPostClickListener(DynamicAdapter adapter, UserInfoHomePageBean.FeedInfo feedInfo) {
		owner = adapter;
		info = feedInfo;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.context, PostActivity.class);
		i.putExtra("post_id", info.post.id);
		Log.d(owner.tag, "点击的帖子的ID === " + info.post.id);
		owner.context.startActivity(i);
	}
}
