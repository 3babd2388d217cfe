/*
 * On tap, shows a reply's single image in a ShowLargePicDialog. The image is wrapped in a
 * one-element list, so the dialog opens on page 0, the only page.
 */
package cn.cydelin.beauty.adapter;

import android.view.View;

import cn.cydelin.beauty.bean.PostCommentBean.ImagePath;
import cn.cydelin.beauty.bean.PostCommentBean.PostReply;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.ShowLargePicDialog;

import java.util.ArrayList;
import java.util.List;

class PostReplyImageClickListener implements View.OnClickListener {
	private final PostReply reply;
	final PostCommentAdapter adapter;

	PostReplyImageClickListener(PostCommentAdapter adapter, PostReply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		List<ImagePath> paths = new ArrayList<ImagePath>();
		paths.add(reply.image);
		ShowLargePicDialog dialog = new ShowLargePicDialog(adapter.context,
				R.style.showBigpicCustomDialog, paths);
		dialog.showPage(0);
		dialog.show();
	}
}
