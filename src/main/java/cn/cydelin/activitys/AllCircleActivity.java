/*
 * Lets the user browse circles by category: a plain list of categories beside a pull-to-refresh
 * list of the selected category's circles. Online, onUserChanged posts the stored OAuth token pair
 * to the category URL and hands the reply to AllCircleLoadCallback. Offline, initData reads the
 * category JSON from the long-lived cache and passes it to parseCategories, which fills the
 * category list and requests the first category's circles through loadCategoryDetail. Circle JSON,
 * whether from the network or from a cache keyed by the per-category URL plus the category id,
 * ends in parseCircleList. A receiver for the "refresh_data" action lives from initView until
 * onDestroy.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.CategoryAdapter;
import cn.cydelin.beauty.adapter.CircleListAdapter;
import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.beauty.bean.CategoryCircleList;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.CacheUtils.CacheModel;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class AllCircleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private ListView categoryList;
	private PullToRefreshListView circleList;
	private TextView titleText;
	private ImageView backButton;
	
	RelativeLayout loadingLayout;
	
	private CategoryAdapter categoryAdapter;
	CircleListAdapter circleAdapter;
	/** 收到刷新广播后重新加载数据 */
	private BroadcastReceiver refreshReceiver = new AllCircleRefreshReceiver(this);
	
	@Override
	public void initView() {
		this.setContentView(R.layout.activity_all_circle);
		
		categoryList = (ListView) findViewById(R.id.circle_category_list);
		categoryAdapter	= new CategoryAdapter(mContext);
		categoryList.setAdapter(categoryAdapter);
		
		circleList	= (PullToRefreshListView) findViewById(R.id.category_detail_list);
		circleAdapter	= new CircleListAdapter(mContext, "all_circle");
		LoginHintDialog dlg = new LoginHintDialog(mContext, R.style.customDialog);
    	circleAdapter.setHintDialog(dlg);
		circleList.setAdapter(circleAdapter);
		
		// The empty view is sized from the screen width saved under "ScreenW"; if that was never
		// saved, the width passed is 0.
		Utils.setEmptyView(circleList, mContext, PreferenceHelper.getInt("ScreenW", 0, true));
		
		titleText= (TextView) this.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.all_circle);
		
		backButton = (ImageView) this.findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		
		// Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
		// activity's.
		registerReceiver(refreshReceiver, new IntentFilter("refresh_data"));
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		// The tags let onItemClick tell the two lists apart, since this activity is the item
		// listener of both.
		categoryList.setTag("category");
		categoryList.setOnItemClickListener(this);
		
		// The listener goes on the inner refreshable ListView, so the positions it reports are
		// that view's own, which onItemClick offsets by one.
		circleList.getRefreshableView().setTag("ptrl");
		circleList.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// Without a network only cached data is shown; a missing or empty cache leaves the lists
		// untouched and sends no request.
		if(!Utils.isNetworkAvailable(mContext)){
			Utils.showShortToast(mContext, R.string.internet_failed);
			// 缓存分类数据
			String allWeibaCategoryCache = CacheUtils.readCache(mContext, ApiUrls.allWeibaCategoryUrl, CacheModel.CONFIG_CACHE_MODEL_LONG);
			if(!TextUtils.isEmpty(allWeibaCategoryCache)){
				parseCategories(allWeibaCategoryCache);
			}
		}else{
			onUserChanged();
		}
	}

	@Override
	public void onUserChanged() {
		// Both lists are emptied and the selection reset to the first row before the request, so
		// rows from an earlier load are gone while the new data is fetched.
		categoryAdapter.clearItems();
		categoryAdapter.setSelectedPosition(0);
		circleAdapter.clearItems();
		// Missing credentials fall back to empty strings, so the request is still sent when none
		// are stored.
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		final HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", token);
		params.addBodyParameter("oauthTokenSecret", tokenSecret);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.allWeibaCategoryUrl, params, new AllCircleLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_left:
			this.finish();
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if(parent.getTag() != null && parent.getTag().equals("category")){
			// The selection is stored before loading so refreshCategoryDetail later reloads this
			// same category.
			categoryAdapter.setSelectedPosition(position);
			String categoryId = ((AllCircleBean.Category) categoryAdapter.getItem(position)).id;
			if(!Utils.isNetworkAvailable(mContext)){
				Utils.showShortToast(mContext, R.string.internet_failed);
				// The cache key is the per-category URL plus the id; for example, category "7"
				// reads the entry for weibaByCategoryUrl + "7".
				String categoryCache = CacheUtils.readCache(mContext, ApiUrls.weibaByCategoryUrl + categoryId, CacheModel.CONFIG_CACHE_MODEL_LONG);
				if(!TextUtils.isEmpty(categoryCache)){
					parseCircleList(categoryCache);
				}
			}else{
				loadCategoryDetail(categoryId);
			}
			
		}else if(parent.getTag() != null && parent.getTag().equals("ptrl")){
			Intent intent = new Intent(mContext, CircleDetail.class);
			// The refreshable view's positions run one ahead of the adapter's rows, so position 1
			// opens item 0.
			String weibaId = ((AllCircleBean.RecommendWeibas) circleAdapter.getItem(position-1)).id;
			intent.putExtra("weibaId", weibaId);
			startActivity(intent);
		}
	}
	
	/**
	 * Posts the token pair and the category id; the URL is the same for every category and the id
	 * travels only in the body.
	 */
	public void loadCategoryDetail(final String categoryId){
		final HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		params.addBodyParameter("oauthToken", token);
		params.addBodyParameter("oauthTokenSecret", tokenSecret);
		params.addBodyParameter("categoryId", categoryId);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.weibaByCategoryUrl, params, new AllCircleListCallback(this, categoryId));
	}
	
	public void refreshCategoryDetail(){
		// Reads the category under the adapter's current selection, so the category list must
		// already be loaded; unlike the click path, the offline read uses the medium cache model.
		String categoryId = ((AllCircleBean.Category) categoryAdapter.getItem(categoryAdapter.getSelectedPosition())).id;
		if(!Utils.isNetworkAvailable(mContext)){
			Utils.showShortToast(mContext, R.string.internet_failed);
			String categoryCache = CacheUtils.readCache(mContext, ApiUrls.weibaByCategoryUrl + categoryId, CacheModel.CONFIG_CACHE_MODEL_MEDIUM);
			if(!TextUtils.isEmpty(categoryCache)){
				parseCircleList(categoryCache);
			}
		}else{
			loadCategoryDetail(categoryId);
		}
	}

	public void parseCategories(String categoryCache) {
		AllCircleBean bean = JsonHelper.getInstance().fromJson(categoryCache, AllCircleBean.class);
		// The adapter is filled before the first category's circles are requested, so the default
		// selection 0 set in onUserChanged points at a real row.
		categoryAdapter.setItems(bean.data.categorys);
		// With no categories the circle list stays as cleared and no detail request is sent.
		if(bean.data.categorys.size() > 0 ){
			String categoryId = bean.data.categorys.get(0).id;
			loadCategoryDetail(categoryId);
		}
	}

	public void parseCircleList(String categoryDetailCache) {
		CategoryCircleList list = JsonHelper.getInstance().fromJson(categoryDetailCache, CategoryCircleList.class);
		// Replaces the circle rows wholesale; nothing is appended here.
		circleAdapter.setItems(list.data);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

}
