/*
 * Handles taps on a grid photo itself with the same selection rules as the check mark: toggle
 * membership in SendPostActivity.selectedPics, refuse a seventh photo with a toast, and refresh
 * the adapter's counter, hint, confirm and next views. The difference is that the selected state
 * is shown on the check-mark view found through the photo's keyed tag, not on the tapped view.
 */
package cn.cydelin.beauty.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.cydelin.activitys.SendPostActivity;
import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

import java.util.Iterator;

class PhotoImageClickListener implements View.OnClickListener {

	final PhotoListAdapter owner;

	PhotoImageClickListener(PhotoListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		// getView stores the check-mark view under the photo's own id, while the plain tag holds
		// the position.
		ImageView image = (ImageView) v.getTag(v.getId());
		if (image.isSelected()) {
			image.setSelected(false);
			for (Iterator<PhotoItem> iterator = SendPostActivity.selectedPics
					.iterator(); iterator.hasNext();) {
				PhotoItem i = iterator.next();
				if (i.getPhotoID() == owner.items.get((Integer) v.getTag())
						.getPhotoID()) {
					iterator.remove();
				}
			}

			if (SendPostActivity.selectedPics.size() == 0) {
				owner.countView.setVisibility(View.GONE);
				owner.confirmView.setSelected(false);
				owner.nextView.setSelected(false);
			}
		} else {
			if (SendPostActivity.selectedPics.size() >= 6) {
				Utils.showShortToast(owner.context, R.string.selected_full_hint);
				return;
			} else {
				owner.countView.setVisibility(View.VISIBLE);
				owner.confirmView.setSelected(true);
				owner.nextView.setSelected(true);
			}
			image.setSelected(true);
			SendPostActivity.selectedPics.add(owner.items
					.get((Integer) v.getTag()));
		}

		owner.countView.setText(SendPostActivity.selectedPics.size() + "");
		owner.hintView.setText(owner.context.getString(R.string.selected_photo_hint,
				SendPostActivity.selectedPics.size()));

	}
}
