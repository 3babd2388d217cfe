/*
 * Builds post list rows from PostBean.Post items, with the sender avatar, name, a date, the title,
 * read and reply counts, and zero to three thumbnails. items comes from MyBaseAdapter; setPosts
 * replaces it, addAllItems appends to it and clearPosts empties it, each followed by
 * notifyDataSetChanged. Rows are recycled through a PostListViewHolder. Thumbnails load with one
 * of three shared callbacks, chosen by how many images the post has.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.bean.PostBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.util.ArrayList;

public class PostListAdapter extends MyBaseAdapter<PostBean.Post> {

    private BitmapUtils bitmapUtils;

    private LayoutInflater inflater;
    int screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);

    public PostListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取最后帖子的时间
     */
    public String getLastCreateDate() {
        // Returns null for both a null list and an empty one; otherwise returns the createDate of
        // the item at the end of the list.
        return (items != null && items.size() != 0) ? items.get(items.size() - 1).createDate : null;
    }

    public void setPosts(ArrayList<PostBean.Post> posts) {
        // Keeps the passed list by reference, so later addAllItems and clearPosts calls mutate the
        // caller's list. After passing null here, those calls throw NullPointerException.
        items = posts;
        notifyDataSetChanged();
    }

    @Override
    public void addAllItems(ArrayList<PostBean.Post> postList) {
        items.addAll(postList);
        // Appends in place, so posts already shown stay above the new ones.
        notifyDataSetChanged();
    }

    public void clearPosts() {
        items.clear();
        notifyDataSetChanged();
    }


    public PostBean.Post getPost(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PostListViewHolder postListViewHolder;
        if (convertView == null) {
            postListViewHolder = new PostListViewHolder();
            // The null root leaves the layout_* attributes of the row's top element unapplied at
            // inflation.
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

            // Storing the holder in the tag lets later calls with this convertView skip every
            // findViewById.
            convertView.setTag(postListViewHolder);
        } else {
            postListViewHolder = (PostListViewHolder) convertView.getTag();
        }

        PostBean.Post beanPost = items.get(position);

        // Two BitmapUtils are created per row. The login-head one loads the avatar, then the field
        // is replaced by a default one that every thumbnail load below uses. Moving the thumbnail
        // code above this point would load thumbnails with the avatar configuration.
        bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(context);
        bitmapUtils.display(postListViewHolder.senderHeader, beanPost.user.avatar_small, new PostListAvatarCallback(this));
        bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);

        postListViewHolder.senderNameView.setText(beanPost.user.uname);
        // A result of 0 sends the raw createDate string to formatMonthDay; any other value is
        // passed in milliseconds to formatRelativeTime.
        if (Utils.parseDateTimeToMillis(beanPost.createDate) != 0) {
            postListViewHolder.senderDateView.setText(Utils.formatRelativeTime(Utils.parseDateTimeToMillis(beanPost.createDate), context));
        } else {
            postListViewHolder.senderDateView.setText(Utils.formatMonthDay(beanPost.createDate));
        }
        postListViewHolder.contentView.setText(beanPost.title);
        postListViewHolder.readCountView.setText(String.valueOf(beanPost.readCount));
        postListViewHolder.replyCountView.setText(String.valueOf(beanPost.replyCount));

        // A skipped load leaves a thumbnail empty, not showing a recycled row's picture.
        postListViewHolder.postImage1.setImageDrawable(null);
        postListViewHolder.postImage2.setImageDrawable(null);
        postListViewHolder.postImage3.setImageDrawable(null);
        // For example, imgCount 2 shows the first two thumbnails with the medium callback and
        // hides the third, while imgCount 7 shows three with the small callback. Each branch reads
        // images up to its own count, capped at three, so images must be at least that long.
        if (beanPost.imgCount == 0) {

            postListViewHolder.postImage1.setVisibility(View.GONE);
            postListViewHolder.postImage2.setVisibility(View.GONE);
            postListViewHolder.postImage3.setVisibility(View.GONE);
        } else if (beanPost.imgCount == 1) {

            postListViewHolder.postImage1.setVisibility(View.VISIBLE);
            postListViewHolder.postImage2.setVisibility(View.GONE);
            postListViewHolder.postImage3.setVisibility(View.GONE);

            // An empty URL or the string "null" means no load, so the thumbnail stays visible but
            // blank after the reset above.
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
     * One holder per inflated row, holding its nine child views.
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
     * Built by field initializers before the constructor body runs. Each callback is a single
     * instance tied to this adapter and shared by all rows with that thumbnail count.
     */
    private BitmapLoadCallBack<ImageView> singleImageCallback = new PostListLargeImageCallback(this);
    private BitmapLoadCallBack<ImageView> doubleImageCallback = new PostListMediumImageCallback(this);
    private BitmapLoadCallBack<ImageView> multiImageCallback = new PostListSmallImageCallback(this);

}
