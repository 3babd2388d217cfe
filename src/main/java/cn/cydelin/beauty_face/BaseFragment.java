/*
 * Base for the app's fragments. It inflates the layout set by setLayoutId once, runs the init
 * hooks on that first inflation, and reuses the same root view afterwards. On resume it compares
 * the stored uId with the one read in onCreate, and when a different non-empty user appears it
 * re-registers push and calls onUserChanged.
 */
package cn.cydelin.beauty_face;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

public abstract class BaseFragment extends Fragment {

	public String className = getClass().getSimpleName();
	/**
	 * 渲染该fragment的布局或视图
	 */
	protected View rootView;
	/**
	 * 用户id
	 */
	protected String userId;
	/**
	 * 该Fragment对应的Activity
	 */
	public Activity activity;

	/**
	 * 当前Fragment的布局id
	 */
	private int layoutId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		userId = PreferenceHelper.getString("uId", "", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is cached, so the hooks run only on the first call and later calls return the
		// same view.
		if (rootView == null) {
			rootView = inflater.inflate(layoutId, container, false);
			initView();
			initData();
			initListener();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化视图
	 */
	public abstract void initView();

	/**
	 * 初始化fragment的数据
	 */
	public abstract void initData();

	/**
	 * 初始化监听器
	 */
	public abstract void initListener();

	@Override
	public void onResume() {
		if (!TextUtils.isEmpty(PreferenceHelper.getString("uId", "", true)) && !userId.equals(PreferenceHelper.getString("uId", "", true))) {
			Log.d(className, "uId不一样刷新数据！！！！！！！！！");
			Utils.registerPush(activity, PreferenceHelper.getString("uId", "", true));
			// Unlike BaseActivity, userId is updated before onUserChanged, so the hook sees the
			// new id.
			userId = PreferenceHelper.getString("uId", "", true);
			onUserChanged();
		}
		super.onResume();
	}

	/**
	 * 当用户登录了不同的帐号时要执行的方法
	 */
	public abstract void onUserChanged();

	/**
	 * 设置布局layout文件的id
	 * 
	 * @param layoutId
	 */
	public void setLayoutId(int layoutId) {
		// Must be called before the fragment's view is first created, since onCreateView inflates
		// this id.
		this.layoutId = layoutId;
	}

}
