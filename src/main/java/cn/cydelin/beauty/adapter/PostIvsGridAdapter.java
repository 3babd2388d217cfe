/*
 * Supplies fixed-height image cells for a grid of a post's images, loading each small image path
 * through a single default BitmapUtils created in the constructor.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.cydelin.beauty.bean.PostCommentBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;

public class PostIvsGridAdapter extends MyBaseAdapter<PostCommentBean.ImagePath> {

    private BitmapUtils bitmapUtils;

    public PostIvsGridAdapter(Context context) {
        super(context);
        bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String imagePath = items.get(position).small;

        Log.d("PostActivity", "gridview图片路径为:" + imagePath);

        // A new ImageView is made on every call and convertView is ignored, so no cell is reused.
        ImageView imageView = new ImageView(context);
        // The screen width minus 30dp is split three ways with integer division. For example, on a
        // 1080 px screen where dpToPx(30) is 90, the cell height is (1080 - 90) / 3 = 330 px, with
        // the width filling the column.
        int imageSize = (PreferenceHelper.getInt("ScreenW", 0, true) - Utils.dpToPx(30)) / 3;

        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bitmapUtils.display(imageView, imagePath);

        return imageView;
    }

}
