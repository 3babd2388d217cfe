/*
 * Discover tab with two entries: friends' dynamics, which needs a login, and actions, which opens
 * for anyone. initView shows the title, and initData wires both clicks and bolds the entry labels.
 */
package cn.cydelin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cydelin.activitys.ActionActivity;
import cn.cydelin.activitys.FriendsDynamicActivity;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.beauty_face.BaseFragment;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.Utils;

public class FindFragment extends BaseFragment implements View.OnClickListener{
	private TextView titleText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutId(R.layout.find_fragment_layout);
	}
	@Override
	public void initView() {
		titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.find);
	}
	@Override
	public void initListener() {
	}

	@Override
	public void onUserChanged() {
		
	}

	@Override
	public void initData() {
		rootView.findViewById(R.id.find_friends_dynamic_layout).setOnClickListener(this);
		rootView.findViewById(R.id.find_action_layout).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.find_friends_dynamic_text)).getPaint().setFakeBoldText(true);
		((TextView) rootView.findViewById(R.id.find_action_text)).getPaint().setFakeBoldText(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.find_friends_dynamic_layout:
					if(!Utils.isLoggedIn()){
						// The host activity must be a MainActivity or this cast throws. Its shared
						// login dialog is dismissed if it is showing and then passed to
						// showLoginHint, which also receives null when the activity holds none.
						LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
						if(dialog != null){
							if(dialog.isShowing()){
								dialog.dismiss();
							}
						}
						Utils.showLoginHint(activity, dialog);
					}else{
						startActivity(new Intent(activity,FriendsDynamicActivity.class));						
					}
				break;
			case R.id.find_action_layout:
				// Actions open without a login check.
				startActivity(new Intent(activity,ActionActivity.class));
				break;
		}
	}
}
