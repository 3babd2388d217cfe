/*
 * Binds ActionDetailBean.ActivityReply items to recycled comment rows and also serves as the click
 * and long-click listener for those rows. Tapping a row's reply button tags the shared input
 * EditText with that reply and prefills a grey "@name: " prefix. Long-pressing the content hides
 * the keyboard and opens a copy popup whose buttons route back to onClick. popupWindow and
 * copiedText are set by the long press and read by the popup buttons, so those buttons act on
 * whatever the last long press stored.
 */
package cn.cydelin.beauty.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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

import cn.cydelin.beauty.bean.ActionDetailBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;

public class CommentReplyAdapter extends MyBaseAdapter<ActionDetailBean.ActivityReply>
		implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Reassigned on each bind; holds whichever loader was created last.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Set by showPopup and dismissed by the popup's own buttons in onClick.
	 */
	private PopupWindow popupWindow;
	TextView tappedPraiseView;
	/**
	 * Input box owned by the host screen; reply taps fill and tag it, and the copy popup is
	 * anchored to its window.
	 */
	private EditText inputEdit;
	/**
	 * Text of the last long-pressed comment, placed on the clipboard by the copy button.
	 */
	private String copiedText;

	public CommentReplyAdapter(Context context, EditText inputEdit) {
		super(context);
		this.inputEdit = inputEdit;
	}

	
	/**
	 * Returns create_date of the last item, or null when there are no items.
	 */
	public String getLastCreateDate() {
		String date = null;
		if(items.size()>0){
			date = items.get(items.size()-1).create_date;
		}
		return date;
	}
	
	/**
	 * Caches each row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class CommentViewHolder {
		ImageView avatarView;
		ImageView imageView;
		TextView praiseView;

		TextView senderNameView;
		TextView senderPositionView;
		TextView senderDateView;
		TextView contentView;

		TextView replyNameView;
		TextView replyDateView;
		TextView replyPositionView;
		TextView replyContentView;
		TextView replyButton;
		LinearLayout replyLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentViewHolder holder;
		// Views are looked up and icons sized only when a row is first inflated; recycled rows
		// reuse the holder stored in their tag.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.post_comment_item_layout, null);
			holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.post_comment_reply_layout);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.post_comment_sender_head);
			holder.replyButton = (TextView) convertView.findViewById(R.id.comment_reply_post_comment);

			// setCompoundDrawables draws with the bounds already on the drawable, so bounds of
			// 18x14 dp are set first.
			Drawable showSecondReplyDrawable = context.getResources()
					.getDrawable(R.drawable.reply_icon);
			showSecondReplyDrawable.setBounds(0, 0, Utils.dpToPx(18),
					Utils.dpToPx(14));
			holder.replyButton.setCompoundDrawables(showSecondReplyDrawable,
					null, null, null);

			holder.praiseView = (TextView) convertView.findViewById(R.id.comment_reply_praise);

			Drawable praiseDrawable = context.getResources()
					.getDrawable(R.drawable.praise_selector);
			praiseDrawable.setBounds(0, 0, Utils.dpToPx(18), Utils.dpToPx(14));
			holder.praiseView.setCompoundDrawables(praiseDrawable,
					null, null, null);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.post_comment_iv1);
			holder.senderNameView = (TextView) convertView.findViewById(R.id.post_comment_sender_name);
			holder.senderPositionView = (TextView) convertView.findViewById(R.id.post_comment_sender_position);
			holder.senderDateView = (TextView) convertView.findViewById(R.id.post_comment_sender_date);

			holder.contentView = (TextView) convertView.findViewById(R.id.post_comment_content);

			holder.replyNameView = (TextView) convertView.findViewById(R.id.post_comment_reply_name);
			holder.replyDateView = (TextView) convertView.findViewById(R.id.post_comment_reply_date);
			holder.replyPositionView = (TextView) convertView.findViewById(R.id.post_comment_reply_position);
			holder.replyContentView = (TextView) convertView.findViewById(R.id.post_comment_reply_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		final ActionDetailBean.ActivityReply replyBean = items.get(position);
		// The avatar uses the login-head loader; the reply image below gets a separate default
		// loader.
		bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(context);
		bitmapUtils.display(holder.avatarView, replyBean.user.avatar_small, Utils.newImageCallback());
		holder.senderNameView.setText(replyBean.user.uname);
		
		// A timestamp that parses to non-zero millis is shown relative to now; otherwise the raw
		// string goes to formatMonthDay.
		if(Utils.parseDateTimeToMillis(replyBean.create_date) != 0){
			holder.senderDateView.setText(Utils.formatRelativeTime(Utils.parseDateTimeToMillis(replyBean.create_date),context));
		}else{
			holder.senderDateView.setText(Utils.formatMonthDay(replyBean.create_date));
		}
		holder.avatarView.setOnClickListener(new ReplyUserClickListener(this, replyBean));
		// Floors 1 and 2 get their own labels; any other floor shows its number followed by 楼,
		// e.g. storey 5 gives "5楼".
		if(replyBean.storey ==1 ){
			holder.senderPositionView.setText("沙发");
		}else if(replyBean.storey == 2){
			holder.senderPositionView.setText("板凳");
		}else {
			holder.senderPositionView.setText(replyBean.storey+"楼");
		}
		holder.contentView.setText(replyBean.content);
		// The adapter itself handles long presses on the content and matches the view by id.
		holder.contentView.setOnLongClickListener(this);

		// The reply bean travels on the button's tag so the shared onClick knows which reply was
		// tapped.
		holder.replyButton.setTag(replyBean);
		holder.replyButton.setOnClickListener(this);
		// Visibility is set in both branches because rows are recycled: a row that showed an image
		// must hide it for a reply without one.
		if(replyBean.image != null){
			holder.imageView.setVisibility(View.VISIBLE);
			bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
			bitmapUtils.display(holder.imageView, replyBean.image.big, new ReplyImageSizeListener(this));
			holder.imageView.setOnClickListener(new ReplyImageClickListener(this, replyBean));
		}else{
			holder.imageView.setVisibility(View.GONE);
		}
		// The quoted-comment block is likewise shown or hidden on every bind.
		if(replyBean.toComment != null){
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyNameView.setText(replyBean.toComment.user.uname);
			holder.replyDateView.setText(Utils.formatMonthDay(replyBean.toComment.create_date));
			holder.replyPositionView.setText(replyBean.toComment.storey+"楼");
			holder.replyContentView.setText(replyBean.toComment.content);
		}else{
			holder.replyLayout.setVisibility(View.GONE);
		}
		// Selected state drives the praise selector drawable and is reset on each bind for
		// recycled rows.
		if(replyBean.isDigg){
			holder.praiseView.setSelected(true);
		}else{
			holder.praiseView.setSelected(false);
		}
		holder.praiseView.setVisibility(View.VISIBLE);
		holder.praiseView.setText(replyBean.diggCount);
		holder.praiseView.setOnClickListener(new PraiseClickListener(this, replyBean));
		return convertView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One listener serves the two popup buttons and every row's reply button, told apart by
		// view id.
		switch (v.getId()) {
		case R.id.copy_text:
			popupWindow.dismiss();
			ClipboardManager copy = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The copied text doubles as the clip's label.
			ClipData clip = ClipData.newPlainText(copiedText, copiedText);
			copy.setPrimaryClip(clip);
			break;
		case R.id.copy_cancel:
			popupWindow.dismiss();
			break;
		case R.id.comment_reply_post_comment:
			// The tag placed on inputEdit carries the reply being answered for whoever reads the
			// input.
			ActionDetailBean.ActivityReply activityReply = (ActionDetailBean.ActivityReply) v.getTag();
			inputEdit.setTag(activityReply);
			// The whole prefix "@name: " is grey. INCLUSIVE_EXCLUSIVE lets text inserted at its
			// start take the colour, but text typed after it does not.
			SpannableString spannableString = new SpannableString("@"
					+ activityReply.user.uname + ": ");
			ForegroundColorSpan span = new ForegroundColorSpan(Color.GRAY);
			spannableString.setSpan(span, 0, spannableString.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			inputEdit.setText(spannableString);
			// Moving the caret past the prefix makes typing continue after it.
			inputEdit.setSelection(spannableString.length());
			inputEdit.requestFocus();
			Utils.showSoftInput(context, inputEdit);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.post_comment_content:

			Utils.hideSoftInput(context, inputEdit);
			showPopup();
			// copiedText is stored after the popup appears but before any of its buttons can be
			// tapped.
			copiedText = ((TextView) v).getText().toString();

			break;

		default:
			break;
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
	
	/**
	 * Builds a new popup on every call, replacing the field, and shows it at the bottom centre of
	 * the window holding inputEdit.
	 */
	public void showPopup() {
		popupWindow = Utils.createCopyTextPopup(context, this);
		popupWindow.showAtLocation(inputEdit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
