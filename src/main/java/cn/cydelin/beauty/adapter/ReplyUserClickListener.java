/*
 * Opens MyHomePage for the user who wrote a reply, passing that user's uid as the "uId" extra. The
 * reply is fixed when the listener is built, so each row needs its own instance.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.beauty.bean.ActionDetailBean;

class ReplyUserClickListener implements View.OnClickListener {
    final CommentReplyAdapter adapter;

    private final ActionDetailBean.ActivityReply reply;

    ReplyUserClickListener(CommentReplyAdapter adapter, ActionDetailBean.ActivityReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyHomePage.class);
        intent.putExtra("uId", reply.user.uid);
        adapter.context.startActivity(intent);
    }
}
