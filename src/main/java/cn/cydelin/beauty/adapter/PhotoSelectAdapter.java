/*
 * Backs the photo grid of the post composer. It shows each picked photo with a delete icon, plus a
 * trailing "add" tile while fewer than six are picked. Thumbnails are square, with a side of the
 * screen width less 70dp, divided by three. Each delete icon carries its row position as a tag,
 * along with a PhotoDeleteClickListener that removes the photo at that position.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

public class PhotoSelectAdapter extends MyBaseAdapter<PhotoItem> {
    private EditText editText;
    /**
     * Read once when the adapter is built, and 0 when "ScreenW" is absent.
     */
    private int screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
    /**
     * Side of each square thumbnail. For a 1080 px screen where 70dp is 210 px: (1080 - 210) / 3 =
     * 290 px.
     */
    private RelativeLayout.LayoutParams thumbLayoutParams = new RelativeLayout.LayoutParams((screenWidth - Utils.dpToPx(70)) / 3,
            (screenWidth - Utils.dpToPx(70)) / 3);

    public PhotoSelectAdapter(Context context, EditText editText) {
        super(context);
        this.editText = editText;
    }

    @Override
    public int getCount() {
        // Below six photos, one extra row is reported for the add tile. For example, 4 photos give
        // 5 rows.
        if (items.size() < 6) { // 最多添加6个图片
            return items.size() + 1;
        }
        return super.getCount();
    }
    
    public View getView(int i, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.selected_pic_item_layout, null);

            holder.picture = (ImageView) convertView.findViewById(R.id.upload_pic_select);
            holder.picture.setLayoutParams(thumbLayoutParams);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.pic_select_state);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // The position just past the last photo is the add tile. Its delete icon is hidden there
        // because a reused row may still show it.
        if (items.size() < 6 && i == items.size()) {
            holder.stateIcon.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.add_pic);
        } else {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.delect_selected_photo);

            Bitmap thumbnails;
            // A photo ID of 0 means there is no MediaStore entry, so the file at getPath is
            // decoded and scaled. Otherwise, the system's MINI_KIND thumbnail is fetched by ID.
            if (items.get(i).getPhotoID() == 0) {
                Bitmap bitmap = ImageUtils.decodeSampledBitmap(items.get(i).getPath());
                thumbnails = ImageUtils.resizeBitmap(bitmap, (screenWidth - Utils.dpToPx(70)) / 3,
                        (screenWidth - Utils.dpToPx(70)) / 3);
                bitmap.recycle();
            } else {
                thumbnails = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), items
                        .get(i).getPhotoID(), MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
            holder.picture.setImageBitmap(thumbnails);
            holder.picture.setTag(i);
            // PhotoDeleteClickListener reads this position tag to know which photo to remove.
            holder.stateIcon.setTag(i);
            holder.stateIcon.setOnClickListener(new PhotoDeleteClickListener(this));
        }

        return convertView;
    }

    class PhotoViewHolder {
        private ImageView picture;
        private ImageView stateIcon;
    }

}
