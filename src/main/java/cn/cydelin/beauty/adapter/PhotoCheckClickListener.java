/*
 * Toggles selection of one photo when its check mark is tapped. Selection lives in the static
 * SendPostActivity.selectedPics list, shared with PhotoImageClickListener, and is capped at six;
 * the adapter's counter, hint, confirm and next views are updated to match after each change.
 */
package cn.cydelin.beauty.adapter;

import android.view.View;

import cn.cydelin.activitys.SendPostActivity;
import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

import java.util.Iterator;

class PhotoCheckClickListener implements View.OnClickListener {
	final PhotoListAdapter owner;

	PhotoCheckClickListener(PhotoListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.isSelected()) {
			v.setSelected(false);
			for (Iterator<PhotoItem> iterator = SendPostActivity.selectedPics.iterator(); iterator
					.hasNext();) {
				PhotoItem i = iterator.next();
				// The view's tag is its grid position, set in PhotoListAdapter.getView; every list
				// entry whose photo ID matches that item is removed.
				if (i.getPhotoID() == owner.items.get((Integer) v.getTag()).getPhotoID()) {
					iterator.remove();
				}
			}
			// When the last photo is removed the counter hides and confirm and next turn
			// unselected.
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
			v.setSelected(true);
			SendPostActivity.selectedPics.add(owner.items.get((Integer) v.getTag()));
		}
		owner.countView.setText(SendPostActivity.selectedPics.size() + "");
		owner.hintView.setText(owner.context.getString(R.string.selected_photo_hint,
				SendPostActivity.selectedPics.size()));
	}
}
