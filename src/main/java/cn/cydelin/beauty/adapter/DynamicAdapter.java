/*
 * Binds feed entries to list rows showing the author's avatar, name, an action label, an optional
 * share note, the linked post and a time. getView inflates a row once, keeps its views in a
 * DynamicHolder stored as the view tag, and rebinds them for each position. Clicks on the post
 * area, and on the avatar when the source is the friends feed, go to the two listener classes,
 * which read context and tag back from this adapter.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydelin.beauty.bean.UserInfoHomePageBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

public class DynamicAdapter extends MyBaseAdapter<UserInfoHomePageBean.FeedInfo> {

	/**
	 * Names the list this adapter serves; the constructor overwrites the default, and getView
	 * compares it to decide whether avatars are clickable.
	 */
	private String source = "my_home_page_dynamic";
	/**
	 * Log tag, also read by DynamicPostClickListener.
	 */
	String tag = getClass().getSimpleName();

	public DynamicAdapter(Context context, String from) {
		super(context);
		source = from;
	}

	/**
	 * Returns null while the list is empty (with one item, null made load-more fetch that item again).
	 */
	public String getOldestCreateDate() {
		return items.size() >= 1 ? items.get(items.size() - 1).createDate : null;
	}

	/**
	 * Reads the same last item as getOldestCreateDate, so both return the same value.
	 */
	public String getLastCreateDate() {
		return items.size() >= 1 ? items.get(items.size() - 1).createDate : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DynamicHolder holder = null;
		// Only a freshly inflated row needs its child views looked up; a recycled row already
		// carries its holder as the tag.
		if (convertView == null) {
			holder = new DynamicHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_home_page_dynamic_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.dynamic_head);
			holder.postImage = (ImageView) convertView
					.findViewById(R.id.dynamic_post_iv);
			holder.name = (TextView) convertView.findViewById(R.id.dynamic_name);
			holder.action = (TextView) convertView.findViewById(R.id.dynamic_action);
			holder.shareIntro = (TextView) convertView
					.findViewById(R.id.dynamic_share_intro);
			holder.postContent = (TextView) convertView
					.findViewById(R.id.dynamic_post_content);
			holder.postHost = (TextView) convertView
					.findViewById(R.id.dynamic_post_host);
			holder.time = (TextView) convertView.findViewById(R.id.dynamic_time);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.dynamic_post_content_layout);
			convertView.setTag(holder);
		} else {
			holder = (DynamicHolder) convertView.getTag();
		}

		UserInfoHomePageBean.FeedInfo info = items.get(position);
		// An empty avatar URL skips loading and clears the image a recycled row may still show.
		if (!TextUtils.isEmpty(info.avatar_small)) {
			ImageUtils.createLoginHeadBitmapUtils(context).display(holder.icon,
					info.avatar_small, Utils.newImageCallback());
		} else {
			holder.icon.setImageDrawable(null);
		}
		// Only rows bound for the friends feed get an avatar listener, which opens that user's
		// home page.
		if ("friends_dynamic".equals(source))
			holder.icon.setOnClickListener(new DynamicHeadClickListener(this, info));

		// The same rule applies to the post image: no URL means no picture.
		if (!TextUtils.isEmpty(info.post.image)) {
			ImageUtils.createDefaultBitmapUtils(context).display(holder.postImage,
					info.post.image);
		} else {
			holder.postImage.setImageDrawable(null);
		}
		holder.name.setText(info.uname);
		// Type "1" labels the entry as a share and "2" as a publish; any other type leaves the
		// action text as it was.
		if ("1".equals(info.type)) {
			holder.action.setText(R.string.dynamic_share);
		} else if ("2".equals(info.type)) {
			holder.action.setText(R.string.dynamic_publish);
		}
		holder.contentLayout.setOnClickListener(new DynamicPostClickListener(this,
				info));

		// Empty share text hides the intro view entirely instead of showing a blank line.
		if (TextUtils.isEmpty(info.share)) {
			holder.shareIntro.setVisibility(View.GONE);
		} else {
			holder.shareIntro.setVisibility(View.VISIBLE);
			holder.shareIntro.setText(info.share);
		}

		holder.postContent.setText(info.post.title);
		holder.postHost.setText(info.post.uname);
		// The stored date string is converted to milliseconds before formatting, so the time shown
		// depends on createDate being parseable by Utils.
		long millis = Utils.parseDateTimeToMillis(info.createDate);
		holder.time.setText(Utils.formatRelativeTime(millis, context));
		return convertView;
	}

	/**
	 * Holds a row's child views so getView can skip findViewById on recycled rows.
	 */
	class DynamicHolder {
		ImageView icon;
		ImageView postImage;
		TextView name;
		TextView action;
		TextView shareIntro;
		TextView postContent;
		TextView postHost;
		TextView time;
		LinearLayout contentLayout;
	}
}
