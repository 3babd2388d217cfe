/*
 * On tap, starts MyHomePage for the reply's author, passing that user's uid under the "uId" extra
 * and using the adapter's context.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.beauty.bean.PostCommentBean.PostReply;

class ReplyAvatarClickListener implements View.OnClickListener {
	private final PostReply reply;
	final PostCommentAdapter adapter;

	ReplyAvatarClickListener(PostCommentAdapter adapter, PostReply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MyHomePage.class);
		intent.putExtra("uId", reply.user.uid);
		adapter.context.startActivity(intent);
	}
}
