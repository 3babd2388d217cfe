/*
 * Fills the rows of a post list from PostBeans.Post items. Each row shows the sender avatar, name,
 * a relative or month-day date, the title, read and reply counts, and up to three thumbnails. The
 * post list lives in the inherited items field: setPosts swaps it, addAllItems appends, clearPosts
 * empties, and each one calls notifyDataSetChanged so the list view redraws. getView reuses a
 * row's PostListViewHolder and picks one of three shared thumbnail callbacks by how many images
 * the post has. The bitmapUtils field is rebuilt on every getView call, first for the avatar and
 * then for the thumbnails.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.bean.PostBeans;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.util.ArrayList;

public class CirclePostListAdapter extends MyBaseAdapter<PostBeans.Post> {
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	int screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);

	public CirclePostListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取最后帖子的时间
	 */
	public String getLastCreateDate() {
		// Reads the item at the end of the list, so after addAllItems this is the last appended
		// post; an empty list gives null.
		return items.size() > 0 ? items.get(items.size() - 1).createDate : null;
	}

	public void setPosts(ArrayList<PostBeans.Post> posts) {
		// The caller's list itself is kept, not a copy, so later addAllItems and clearPosts change
		// that same list.
		items = posts;
		notifyDataSetChanged();
	}

	@Override
	public void addAllItems(ArrayList<PostBeans.Post> postList) {
		items.addAll(postList);
		notifyDataSetChanged();
	}

	public void clearPosts() {
		items.clear();
		notifyDataSetChanged();
	}

	public PostBeans.Post getPost(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PostListViewHolder postListViewHolder;
		if (convertView == null) {
			postListViewHolder = new PostListViewHolder();
			// With a null parent, the layout_* attributes on the row's root element are not
			// applied at inflation; the holder lets findViewById run only once per inflated row.
			convertView = inflater.inflate(R.layout.circle_function_item, null);

			postListViewHolder.senderHeader = (ImageView) convertView.findViewById(R.id.sender_header);

			postListViewHolder.postImage1 = (ImageView) convertView.findViewById(R.id.post_iv1);
			postListViewHolder.postImage2 = (ImageView) convertView.findViewById(R.id.post_iv2);
			postListViewHolder.postImage3 = (ImageView) convertView.findViewById(R.id.post_iv3);

			postListViewHolder.senderNameView = (TextView) convertView.findViewById(R.id.sender_name);
			postListViewHolder.senderDateView = (TextView) convertView.findViewById(R.id.sender_date);
			postListViewHolder.contentView = (TextView) convertView.findViewById(R.id.post_content);
			postListViewHolder.readCountView = (TextView) convertView.findViewById(R.id.post_read_count);
			postListViewHolder.replyCountView = (TextView) convertView.findViewById(R.id.post_reply_count);

			// The holder stored in the tag lets a recycled convertView take the else branch and
			// skip every lookup.
			convertView.setTag(postListViewHolder);
		} else {
			postListViewHolder = (PostListViewHolder) convertView.getTag();
		}

		PostBeans.Post beanPost = items.get(position);

		// The avatar uses the login-head configuration, then the field is switched to the default
		// configuration, and every thumbnail load below relies on that switch having happened
		// first.
		bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(context);
		bitmapUtils.display(postListViewHolder.senderHeader, beanPost.user.avatar_small, new CirclePostAvatarCallback(this));
		bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);

		postListViewHolder.senderNameView.setText(beanPost.user.uname);
		// A zero from parseDateTimeToMillis takes the fallback branch, where the raw createDate
		// string goes to formatMonthDay instead of formatRelativeTime.
		if(Utils.parseDateTimeToMillis(beanPost.createDate)!=0){
			postListViewHolder.senderDateView.setText(Utils.formatRelativeTime(Utils.parseDateTimeToMillis(beanPost.createDate), context));
		}else{
			postListViewHolder.senderDateView.setText(Utils.formatMonthDay(beanPost.createDate));
		}

		postListViewHolder.contentView.setText(beanPost.title);
		postListViewHolder.readCountView.setText(String.valueOf(beanPost.readCount));
		postListViewHolder.replyCountView.setText(String.valueOf(beanPost.replyCount));

		// A skipped load leaves a thumbnail empty, not showing a recycled row's picture.
		postListViewHolder.postImage1.setImageDrawable(null);
		postListViewHolder.postImage2.setImageDrawable(null);
		postListViewHolder.postImage3.setImageDrawable(null);
		// The count picks the layout: 0 hides all thumbnails, 1 shows one, 2 shows two, and 3 or
		// more shows three, so a post with 5 images shows only its first three. images must hold
		// at least as many entries as the chosen branch reads, up to three. A negative count
		// matches no branch, so the recycled row's visibilities stay as they were.
		if (beanPost.imgCount == 0) {

			postListViewHolder.postImage1.setVisibility(View.GONE);
			postListViewHolder.postImage2.setVisibility(View.GONE);
			postListViewHolder.postImage3.setVisibility(View.GONE);
		} else if (beanPost.imgCount == 1) {

			postListViewHolder.postImage1.setVisibility(View.VISIBLE);
			postListViewHolder.postImage2.setVisibility(View.GONE);
			postListViewHolder.postImage3.setVisibility(View.GONE);

			// A URL that is empty or the literal text "null" is skipped, which leaves this
			// thumbnail visible but blank after the reset above.
			if (!TextUtils.isEmpty(beanPost.images.get(0).small) && !"null".equals(beanPost.images.get(0).small))
				bitmapUtils.display(postListViewHolder.postImage1, beanPost.images.get(0).small, singleImageCallback);

		} else if (beanPost.imgCount == 2) {

			postListViewHolder.postImage1.setVisibility(View.VISIBLE);
			postListViewHolder.postImage2.setVisibility(View.VISIBLE);
			postListViewHolder.postImage3.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(beanPost.images.get(0).small) && !"null".equals(beanPost.images.get(0).small))
				bitmapUtils.display(postListViewHolder.postImage1, beanPost.images.get(0).small, doubleImageCallback);

			if (!TextUtils.isEmpty(beanPost.images.get(1).small) && !"null".equals(beanPost.images.get(1).small))
				bitmapUtils.display(postListViewHolder.postImage2, beanPost.images.get(1).small, doubleImageCallback);

		} else if (beanPost.imgCount >= 3) {

			postListViewHolder.postImage1.setVisibility(View.VISIBLE);
			postListViewHolder.postImage2.setVisibility(View.VISIBLE);
			postListViewHolder.postImage3.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(beanPost.images.get(0).small) && !"null".equals(beanPost.images.get(0).small))
				bitmapUtils.display(postListViewHolder.postImage1, beanPost.images.get(0).small, multiImageCallback);
			if (!TextUtils.isEmpty(beanPost.images.get(1).small) && !"null".equals(beanPost.images.get(1).small))
				bitmapUtils.display(postListViewHolder.postImage2, beanPost.images.get(1).small, multiImageCallback);
			if (!TextUtils.isEmpty(beanPost.images.get(2).small) && !"null".equals(beanPost.images.get(2).small))
				bitmapUtils.display(postListViewHolder.postImage3, beanPost.images.get(2).small, multiImageCallback);
		}

		return convertView;
	}

	/**
	 * Caches the nine child views of one inflated row.
	 */
	class PostListViewHolder {
		ImageView senderHeader;
		ImageView postImage1;
		ImageView postImage2;
		ImageView postImage3;

		TextView senderNameView;
		TextView senderDateView;
		TextView contentView;

		TextView readCountView;
		TextView replyCountView;
	}

	/**
	 * Field initializers run before the constructor body, so all three callbacks exist before any
	 * getView call. Each is a single instance, tied to this adapter and shared by every row with
	 * that thumbnail count.
	 */
	private BitmapLoadCallBack<ImageView> singleImageCallback = new CirclePostLargeImageCallback(this);
	private BitmapLoadCallBack<ImageView> doubleImageCallback = new CirclePostMediumImageCallback(this);
	private BitmapLoadCallBack<ImageView> multiImageCallback = new CirclePostSmallImageCallback(this);

}
