package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.beauty.bean.ActionDetailBean;

/**
 * Opens the home page of the user who wrote the reply; reply.user must not be null.
 */
class ReplyUserClickListener implements View.OnClickListener {
    final CommentReplyAdapter holder;

    private final ActionDetailBean.ActivityReply reply;

    ReplyUserClickListener(CommentReplyAdapter holder, ActionDetailBean.ActivityReply reply) {
        this.holder = holder;
        this.reply = reply;
    }

    public void onClick(View v) {
        Intent intent = new Intent(holder.context, MyHomePage.class);
        intent.putExtra("uId", reply.user.uid);
        holder.context.startActivity(intent);
    }
}
