/*
 * Links popup dismissal to RecordFragment.popupHideHandler, clearing its pending 444 messages
 * whenever the mask-type popup closes.
 */
package cn.cydelin.fragments;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final RecordFragment fragment;

	PopupDismissListener(RecordFragment recordFragment) {
		fragment = recordFragment;
	}

	/*删除尚未处理的用于销毁pop的msg，避免窗体已关闭后再次尝试关闭引起的异常*/
	@Override
	public void onDismiss() {
		if (fragment.popupHideHandler.hasMessages(444)) {
			fragment.popupHideHandler.removeMessages(444);
		}
	}
}
