/*
 * Handles two broadcast actions for the Me fragment: one reloads user data, and the other updates
 * the unread-message badge from the stored totalCount.
 */
package cn.cydelin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydelin.util.PreferenceHelper;

class MeFragmentReceiver extends BroadcastReceiver {

	final MeFragment fragment;

	MeFragmentReceiver(MeFragment meFragment) {
		fragment = meFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("refresh_personal_data".equals(intent.getAction())) {
			fragment.onUserChanged();
		} else if ("show_new_msg".equals(intent.getAction())) {
			// A missing key reads as 0, which shows the default icon; e.g. a stored 3 shows the
			// text 3 and hides the icon.
			int totalCount = PreferenceHelper.getInt("totalCount", 0, false);

			if (totalCount > 0) {
				fragment.msgCountText.setVisibility(View.VISIBLE);
				fragment.msgCountDefaultIcon.setVisibility(View.GONE);
				fragment.msgCountText.setText(String.valueOf(totalCount));
			} else {
				fragment.msgCountText.setVisibility(View.GONE);
				fragment.msgCountDefaultIcon.setVisibility(View.VISIBLE);
			}
		}
	}

}
