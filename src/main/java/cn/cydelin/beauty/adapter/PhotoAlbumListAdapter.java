/*
 * Lists photo directories, each row showing the directory's first photo as a cover along with its
 * name and count. Covers load from local files through Universal Image Loader, and the cover size
 * is computed from the stored screen width when a row is first inflated.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.bean.PhotoDir;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoAlbumListAdapter extends MyBaseAdapter<PhotoDir> {

    /**
     * Read once per adapter from preferences; it is 0 when no "ScreenW" value is stored.
     */
    private int screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);

    public PhotoAlbumListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoAlbumViewHolder holder;
        if (convertView == null) {
            holder = new PhotoAlbumViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_list_item, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.photo_album_first_iv);
            // Sizing happens only at inflation, so recycled rows keep it. The factor 0.16666666 is
            // roughly one sixth of screenWidth, and 1.0 is the second factor.
            RelativeLayout.LayoutParams layoutParams = Utils.setRelativeLayoutSize(holder.coverView, screenWidth, 0.16666666, 1.0);
            holder.coverView.setLayoutParams(layoutParams);
            holder.dirNameView = (TextView) convertView.findViewById(R.id.photo_album_dir_name);
            holder.dirCountView = (TextView) convertView.findViewById(R.id.photo_album_dir_count);
            convertView.setTag(holder);
        } else {
            holder = (PhotoAlbumViewHolder) convertView.getTag();
        }

        PhotoDir dir = items.get(position);

        ImageLoader.getInstance().displayImage("file://" + dir.getPhotos().get(0).getPath(), holder.coverView, ImageUtils.createDisplayOptions());

        holder.dirNameView.setText(dir.getName());
        holder.dirCountView.setText(dir.getCount());

        return convertView;
    }


    class PhotoAlbumViewHolder {
        ImageView coverView;
        TextView dirNameView;
        TextView dirCountView;
    }
}
