/*
 * Closes the record fragment's mask-type popup when message 444 arrives, but only while that popup
 * is still showing.
 */
package cn.cydelin.fragments;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	
	final RecordFragment fragment;

	DismissHandler(RecordFragment recordFragment) {
		fragment = recordFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 444) {
			if (fragment.maskTypePopup.isShowing())
				fragment.maskTypePopup.dismiss();
		}
	}
}
