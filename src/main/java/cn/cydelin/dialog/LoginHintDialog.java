/*
 * Reusable two-button dialog with a title, a login button and an exit button. Its views are found
 * in onCreate, which runs on the first show(), so callers must show it before using the text
 * setters. Any button click goes to the optional ClickListener, and then the dialog closes.
 */
package cn.cydelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.beauty_face.R;

public class LoginHintDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView titleView;
	private TextView loginButton;
	private TextView exitButton;
	private Context context;
	private final String className = this.getClass().getSimpleName();
	private ClickListener clickListener;

	/**
	 * Receives the clicked view; compare its id with R.id.login_hint_dialog_login or
	 * R.id.login_hint_dialog_exit to tell the buttons apart.
	 */
	public interface ClickListener {
		public void onDialogClick(View view);
	}

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public LoginHintDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoginHintDialog(Context context, int defStyle) {
		super(context, defStyle);
		this.context = context;
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 计算弹出框大小
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (PreferenceHelper.getInt("ScreenW", 0, true) * 0.8f), (int) (PreferenceHelper.getInt("ScreenW", 0, true) * 0.4f));
		// 加载布局文件
		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.login_hint_dialog, null);
		// Size comes from the stored screen width: 80% wide and 40% high, e.g. 1080 gives 864 by
		// 432; with no stored width both are 0.
		setContentView(dialogView, lp);
		initViews();
		initListeners();
	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.login_hint_dialog_title);
		loginButton = (TextView) findViewById(R.id.login_hint_dialog_login);
		exitButton = (TextView) findViewById(R.id.login_hint_dialog_exit);
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListeners() {
		loginButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitleTextSize(float size) {
		titleView.setTextSize(size);
	}

	public void setLoginText(String text) {
		loginButton.setText(text);
	}

	public void setLoginTextRes(int resId) {
		loginButton.setText(resId);
	}

	public void setExitText(String text) {
		exitButton.setText(text);
	}

	public void setExitTextRes(int resId) {
		exitButton.setText(resId);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onDialogClick(v);
		}
		// Dismissal runs after the listener, so the listener cannot keep the dialog open.
		this.dismiss();
	}

}
