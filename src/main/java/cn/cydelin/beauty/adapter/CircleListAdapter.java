/*
 * Binds circle entries to list rows and lets the user follow or unfollow a circle from each row.
 * getView reuses rows through a view holder and loads the logo through BitmapUtils. It marks the
 * follow icon selected when the entry is subscribed and stores the entry on that icon, and the
 * adapter itself handles the icon's clicks. The category string picks what the second text line
 * shows: the intro for "my_circle", the follower count for "all_circle". onClick checks login and
 * network, flips the icon, then posts to the subscribe or unsubscribe URL with the stored OAuth
 * token and passes the response to a FollowCallback.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 全部圈子页面显示的listview 的adapter
 * 
 */
public class CircleListAdapter extends MyBaseAdapter<AllCircleBean.RecommendWeibas> implements
        View.OnClickListener {
    /**
     * Only "my_circle" and "all_circle" change how getView fills the second line. The constructor
     * always overwrites this default.
     */
    String category = "all_circle";
    private BitmapUtils bitmapUtils;

    public CircleListAdapter(Context context, String category) {
        super(context);
        bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(context);
        this.category = category;
    }

    /**
     * Rows are reused through the holder kept in the view's tag, so the values that change per
     * entry are set again below on every call.
     */
    public View getView(int i, View convertView, ViewGroup parent) {
        CircleViewHolder holder = null;
        if (convertView == null) {
            holder = new CircleViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.all_circle_category_detail_item, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.circle_logo);
            holder.attention = (ImageView) convertView.findViewById(R.id.circle_attention);
            holder.name = (TextView) convertView.findViewById(R.id.circle_name);
            holder.introduce = (TextView) convertView.findViewById(R.id.circle_introduce);
            holder.divider = convertView.findViewById(R.id.all_circle_divider);
            convertView.setTag(holder);
        } else {
            holder = (CircleViewHolder) convertView.getTag();
        }

        AllCircleBean.RecommendWeibas data = items.get(i);
        bitmapUtils.display(holder.logo, data.logo, Utils.newImageCallback());
        holder.name.setText(data.name);
        // Both branches are needed, because a reused icon may still be selected from the entry it
        // showed before.
        if (data.isSubscribe) {
            holder.attention.setSelected(true);
        } else {
            holder.attention.setSelected(false);
        }
        holder.attention.setTag(data); // 保存这个data 对象，用作setSelected(false) 的参考
        holder.attention.setOnClickListener(this);
        // For any other category, the divider and intro text keep whatever a reused row last
        // showed.
        if (category.equals("my_circle")) {
            holder.divider.setVisibility(View.GONE);
            holder.introduce.setText(data.intro);
            holder.introduce.setTextColor(Color.parseColor("#5c5c5c"));
        } else if (category.equals("all_circle")) {
            holder.divider.setVisibility(View.VISIBLE);
            // followerCount fills the people_num_of_circle format string. For example, 128
            // followers give that string with 128 in its slot.
            holder.introduce.setText(context.getString(R.string.people_num_of_circle,
                    Integer.valueOf(data.followerCount)));
            holder.introduce.setTextColor(Color.parseColor("#B3B3B3"));
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isLoggedIn()) {
            // An already open hint dialog is dismissed before the login hint is shown again, so
            // two hints are never stacked.
            if (hintDialog != null && hintDialog.isShowing()) {
                hintDialog.dismiss();
            }
            Utils.showLoginHint(context, hintDialog);
        } else {
            if (!Utils.isNetworkAvailable(context)) {
                Utils.showShortToast(context, R.string.internet_failed);
            } else {
                AllCircleBean.RecommendWeibas data = (AllCircleBean.RecommendWeibas) v.getTag();
                ImageView follow = (ImageView) v;
                String url = "";
                // The icon flips before the request is sent, so the tap shows at once.
                // data.isSubscribe itself is not changed here.
                if (data.isSubscribe) {
                    url = ApiUrls.unsubscribeUrl;
                    follow.setSelected(false);
                } else {
                    url = ApiUrls.subscribeUrl;
                    follow.setSelected(true);
                }
                String token = PreferenceHelper.getString("oauthToken", "", false);
                String tokenSecret = PreferenceHelper.getString("oauthTokenSecret",
                        "", false);
                HttpUtils http = Utils.getHttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("oauthToken", token);
                params.addBodyParameter("oauthTokenSecret", tokenSecret);
                params.addBodyParameter("weibaId", data.id);
                http.send(HttpRequest.HttpMethod.POST, url, params, new FollowCallback(
                        this, data, follow));
            }
        }
    }

    class CircleViewHolder {
        private ImageView logo;
        private ImageView attention;
        private TextView name;
        private TextView introduce;
        private View divider;
    }
}
