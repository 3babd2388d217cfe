/*
 * Opens the full-screen viewer at page 0 on the single picture attached to the reply this listener
 * was built for.
 */
package cn.cydelin.beauty.adapter;

import android.view.View;

import cn.cydelin.beauty.bean.ActionDetailBean;
import cn.cydelin.beauty.bean.PostCommentBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.ShowLargePicDialog;

import java.util.ArrayList;
import java.util.List;

class ReplyImageClickListener implements View.OnClickListener {
    final CommentReplyAdapter adapter;

    private final ActionDetailBean.ActivityReply reply;

    ReplyImageClickListener(CommentReplyAdapter adapter, ActionDetailBean.ActivityReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View v) {
        List<PostCommentBean.ImagePath> paths = new ArrayList<PostCommentBean.ImagePath>();
        // A null image is only logged. It is still added, so the viewer gets a one-entry list
        // holding null.
        if (reply.image == null) {
            System.out.println("活动详情图片解析失败！");
        } 
        paths.add(reply.image);

        ShowLargePicDialog dialog = new ShowLargePicDialog(adapter.context,
                R.style.showBigpicCustomDialog, paths);
        dialog.showPage(0);
        dialog.show();
    }
}
