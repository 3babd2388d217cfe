/*
 * Binds AllCircleBean.RecommendWeibas entries to rows that show a logo, name, introduction and a
 * topic count. One BitmapUtils with the login-head configuration is built in the constructor and
 * reused by every getView call. Rows are recycled through a CircleItemViewHolder kept in the view
 * tag.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;

public class MyCircleItemAdapter extends MyBaseAdapter<AllCircleBean.RecommendWeibas> {

    /**
     * Created once per adapter, whereas the post list adapters build a new one on every row.
     */
    private BitmapUtils bitmapUtils;

    public MyCircleItemAdapter(Context context) {
        super(context);
        bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CircleItemViewHolder circleItemViewHolder;

        if (convertView == null) {
            circleItemViewHolder = new CircleItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_circle_item, null);
            circleItemViewHolder.logoView = (ImageView) convertView.findViewById(R.id.my_circle_logo);
            circleItemViewHolder.nameView = (TextView) convertView.findViewById(R.id.my_circle_name);
            circleItemViewHolder.introView = (TextView) convertView.findViewById(R.id.my_circle_introduce);
            circleItemViewHolder.topicView = (TextView) convertView.findViewById(R.id.my_circle_topic);
            convertView.setTag(circleItemViewHolder);
        } else {
            circleItemViewHolder = (CircleItemViewHolder) convertView.getTag();
        }

        AllCircleBean.RecommendWeibas weibas = items.get(position);
        // Each call gets a fresh callback from Utils.newImageCallback rather than a shared
        // instance.
        bitmapUtils.display(circleItemViewHolder.logoView, weibas.logo, Utils.newImageCallback());
        circleItemViewHolder.nameView.setText(weibas.name);
        circleItemViewHolder.introView.setText(weibas.intro);
        // postCount is passed as a format argument to the my_circle_topic_count string resource,
        // so the words around the number come from resources.
        circleItemViewHolder.topicView.setText(context.getString(R.string.my_circle_topic_count, weibas.postCount));

        return convertView;
    }


    class CircleItemViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView introView;
        TextView topicView;
    }

}
