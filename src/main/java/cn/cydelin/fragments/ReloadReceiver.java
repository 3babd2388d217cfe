/*
 * Forwards every broadcast it receives, whatever its action, to the fragment's onUserChanged.
 */
package cn.cydelin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver{
	
	final CircleFragment fragment;
	
	ReloadReceiver(CircleFragment fragment) {
		super();
		this.fragment = fragment;
	}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			fragment.onUserChanged();
		}
	}
