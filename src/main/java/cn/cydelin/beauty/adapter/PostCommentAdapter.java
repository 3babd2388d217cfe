/*
 * Binds a list of PostReply items to rows of a post's comment thread and sends row taps back
 * through itself. getView inflates each row once, caches its child views in a ViewHolder, and then
 * fills in the avatar, name, date, floor label, body text, an optional image and an optional
 * quoted comment. Tapping a row's reply button stores that reply on the shared commentInput and
 * prefills a mention. Long-pressing a body opens a copy popup whose buttons return to onClick,
 * with copiedText and popupWindow as the state shared between those calls.
 */
package cn.cydelin.beauty.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cydelin.beauty.bean.PostCommentBean.PostReply;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;

public class PostCommentAdapter extends MyBaseAdapter<PostReply> implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * Reassigned on every getView call, first for the avatar loader and then for the image loader,
	 * so it carries nothing from one row to the next.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Written by onLongClick from the pressed body view and read by onClick when the popup's copy
	 * button fires.
	 */
	private String copiedText;
	/**
	 * Compared with each reply's user uid to decide whether the author tag shows; it starts as an
	 * empty string until setCurrentUid is called.
	 */
	private String currentUid = "";
	/**
	 * Input box outside the list that every row shares: a reply tap writes into it, and it anchors
	 * the copy popup and the keyboard calls.
	 */
	private EditText commentInput;
	/**
	 * Replaced on each showPopup call; both popup cases in onClick dismiss it, so they depend on
	 * showPopup having run first.
	 */
	private PopupWindow popupWindow;

	public PostCommentAdapter(Context context, EditText commentInput) {
		super(context);
		this.commentInput = commentInput;
	}

	public void setCurrentUid(String currentUid) {
		this.currentUid = currentUid;
	}

	/**
	 * Returns create_date of the last item, or null when the list is empty; with three items it
	 * reads index 2.
	 */
	public String getLastCreateDate() {
		return items.size() > 0 ? items.get(items.size() - 1).create_date
				: null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up only this once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.post_comment_item_layout, null);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.post_comment_reply_layout);
			holder.senderHead = (ImageView) convertView
					.findViewById(R.id.post_comment_sender_head);
			holder.replyButton = (TextView) convertView
					.findViewById(R.id.comment_reply_post_comment);
			// setCompoundDrawables draws a drawable only within the bounds already set on it, so
			// the icon is given an explicit 18x14 dp size first.
			Drawable replyIcon = context.getResources().getDrawable(
					R.drawable.reply_icon);
			replyIcon.setBounds(0, 0, Utils.dpToPx(18), Utils.dpToPx(14));
			holder.replyButton.setCompoundDrawables(replyIcon, null, null, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.post_comment_iv1);
			holder.senderName = (TextView) convertView
					.findViewById(R.id.post_comment_sender_name);
			holder.senderFloor = (TextView) convertView
					.findViewById(R.id.post_comment_sender_position);
			holder.senderDate = (TextView) convertView
					.findViewById(R.id.post_comment_sender_date);
			holder.content = (TextView) convertView
					.findViewById(R.id.post_comment_content);
			holder.replyName = (TextView) convertView
					.findViewById(R.id.post_comment_reply_name);
			holder.replyDate = (TextView) convertView
					.findViewById(R.id.post_comment_reply_date);
			holder.replyFloor = (TextView) convertView
					.findViewById(R.id.post_comment_reply_position);
			holder.replyContent = (TextView) convertView
					.findViewById(R.id.post_comment_reply_content);
			holder.authorTag = (TextView) convertView
					.findViewById(R.id.post_detail_senderuser);
			// The holder is stored as the view tag so recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PostReply reply = items.get(position);

		bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(context);
		bitmapUtils.display(holder.senderHead, reply.user.avatar_middle,
				Utils.newImageCallback());
		holder.senderName.setText(reply.user.uname);
		// A nonzero parse result shows a relative time; otherwise the raw create_date string is
		// formatted as month and day.
		if (Utils.parseDateTimeToMillis(reply.create_date) != 0)
			holder.senderDate.setText(Utils.formatRelativeTime(Utils
					.parseDateTimeToMillis(reply.create_date), context));
		else
			holder.senderDate.setText(Utils.formatMonthDay(reply.create_date));

		// A new listener is built on every bind so that a recycled row opens the reply it
		// currently shows, not an earlier one.
		holder.senderHead.setOnClickListener(new ReplyAvatarClickListener(this, reply));

		// 回复者与指定用户相同时显示作者标签
		if (reply.user.uid.equals(currentUid))
			holder.authorTag.setVisibility(View.VISIBLE);
		else
			holder.authorTag.setVisibility(View.GONE);

		// Storeys 1 and 2 get fixed labels; any other storey shows its number with the 楼 suffix,
		// so 5 becomes 5楼.
		if (reply.storey == 1)
			holder.senderFloor.setText("沙发");
		else if (reply.storey == 2)
			holder.senderFloor.setText("板凳");
		else
			holder.senderFloor.setText(reply.storey + "楼");

		holder.content.setText(reply.content);
		holder.content.setOnLongClickListener(this);

		// One listener serves every row, so the tag is what tells onClick which reply was tapped.
		holder.replyButton.setTag(reply);
		holder.replyButton.setOnClickListener(this);

		// Both branches set visibility because a recycled row may still show the previous reply's
		// image.
		if (reply.image != null) {
			holder.image.setVisibility(View.VISIBLE);
			bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
			bitmapUtils.display(holder.image, reply.image.big,
					new ReplyImageLoadCallback(this));
			holder.image.setOnClickListener(new PostReplyImageClickListener(this,
					reply));
		} else {
			holder.image.setVisibility(View.GONE);
		}

		// The quoted comment always shows its date as month and day and its storey as a plain
		// number, without the special labels.
		if (reply.toComment != null) {
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyName.setText(reply.toComment.user.uname);
			holder.replyDate.setText(Utils
					.formatMonthDay(reply.toComment.create_date));
			holder.replyFloor.setText(reply.toComment.storey + "楼");
			holder.replyContent.setText(reply.toComment.content);
		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView senderHead;
		TextView senderName;
		TextView senderFloor;
		TextView senderDate;
		TextView content;

		TextView replyButton;

		LinearLayout replyLayout;
		TextView replyName;
		TextView replyDate;
		TextView replyFloor;
		TextView replyContent;

		TextView authorTag;
		ImageView image;
	}

	/**
	 * Dispatches on view id: the two copy ids come from the popup, and the reply id comes from a
	 * row's reply button.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copy_text:
			popupWindow.dismiss();
			ClipboardManager copy = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// copiedText serves as both the clip label and the clip text.
			ClipData clip = ClipData.newPlainText(copiedText, copiedText);
			copy.setPrimaryClip(clip);
			break;
		case R.id.copy_cancel:
			popupWindow.dismiss();
			break;
		case R.id.comment_reply_post_comment:
			PostReply reply = (PostReply) v.getTag();
			// The tag on the input records which reply the next comment answers.
			commentInput.setTag(reply);

			// For a uname of abc the prefix is "@abc: " (length 6). The whole prefix is grey, and
			// the cursor goes to index 6 so typing continues after it.
			SpannableString ss = new SpannableString("@" + reply.user.uname
					+ ": ");
			// The span is exclusive at its end, so text typed after the prefix does not turn grey.
			ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0, ss.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			commentInput.setText(ss);
			commentInput.setSelection(ss.length());
			commentInput.requestFocus();
			Utils.showSoftInput(context, commentInput);
			break;
		}
	}

	/**
	 * Only the body view is handled; returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.post_comment_content:
			Utils.hideSoftInput(context, commentInput);
			showPopup();
			// This is set right after the popup opens, which is still before any popup button can
			// be tapped.
			copiedText = ((TextView) v).getText().toString();
			break;
		}
		return false;
	}

	public void showPopup() {
		// The popup's buttons report to this adapter's onClick.
		popupWindow = Utils.createCopyTextPopup(context, this);
		popupWindow.showAtLocation(commentInput, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
