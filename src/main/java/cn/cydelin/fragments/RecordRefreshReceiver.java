/*
 * Reloads the record fragment's user data for every broadcast it receives; the intent's action is
 * never checked.
 */
package cn.cydelin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordRefreshReceiver extends BroadcastReceiver {
	final RecordFragment fragment;

	RecordRefreshReceiver(RecordFragment recordFragment) {
		fragment = recordFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		fragment.onUserChanged();
	}

}
