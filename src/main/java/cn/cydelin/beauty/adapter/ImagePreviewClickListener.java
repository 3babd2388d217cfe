/*
 * Opens a full-screen picture viewer over all selected pictures, starting at the tapped one. Each
 * string in the adapter's items becomes an ImagePath. A string ending in ".jpg" is used for every
 * size. Any other string is looked up in picMap for its stored small, middle, big and original
 * paths. The tapped view's Integer tag gives the starting page.
 */
package cn.cydelin.beauty.adapter;

import android.view.View;

import cn.cydelin.beauty.bean.PostCommentBean;
import cn.cydelin.beauty.bean.SkinCareRecordBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.ShowLargePicDialog;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {
    final SelectedPicAdapter adapter;

    ImagePreviewClickListener(SelectedPicAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        List<PostCommentBean.ImagePath> paths = new ArrayList<PostCommentBean.ImagePath>();
        
        for (String url : adapter.items) {
            PostCommentBean.ImagePath path = new PostCommentBean().new ImagePath();
            if (url.endsWith(".jpg")) {
                path.small = url;
                path.middle = url;
                path.big = url;
                path.original = url;
            } else {
                // A non-.jpg entry with no picMap mapping yields null here, and the next line then
                // throws NullPointerException.
                SkinCareRecordBean.Image thumbnailPath = adapter.picMap.get(url);
                path.small = thumbnailPath.small;
                path.middle = thumbnailPath.middle;
                path.big = thumbnailPath.big;
                path.original = thumbnailPath.original;
            }
            paths.add(path);
        }

        ShowLargePicDialog dialog = new ShowLargePicDialog(adapter.context, R.style.showBigpicCustomDialog, paths);
        dialog.showPage((Integer) v.getTag());
        dialog.show();

    }
}
