/*
 * Feeds a looping header carousel. The pages list holds the real views: three placeholder images
 * at first, then one per ad once setAds runs. The pager sees two extra positions: position 0 shows
 * the last page and the last position shows the first, which gives the pager wrap-around ends. Ad
 * views carry their HomeAd as a tag, and every instantiated view gets a HomeAdClickListener. Views
 * are never detached in destroyItem; instead, instantiateItem detaches a view from any earlier
 * parent before adding it.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.cydelin.beauty.bean.SquareViewPagerDataBean.HomeAd;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场fragment的viewpager的adapter
 */
public class SquareHeaderViewPagerAdapter extends PagerAdapter {
	private List<ImageView> pages = new ArrayList<ImageView>();
	Context context;
	private AbsListView.LayoutParams pageParams;
	private BitmapUtils bitmapUtils;

	/**
	 * 方法描述：构造方法
	 * @param context
	 */
	public SquareHeaderViewPagerAdapter(Context context) {
		this.context = context;
		bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
		// The height is half the width; for example, a width of 1080 gives 540.
		pageParams = new AbsListView.LayoutParams(PreferenceHelper.getInt("ScreenW", 0, true), (int) (PreferenceHelper.getInt("ScreenW", 0, true)*0.5));

		// 向pages集合中添加三个默认的图片
		ImageView firstView = new ImageView(context);
		firstView.setLayoutParams(pageParams);
		firstView.setScaleType(ScaleType.CENTER_CROP);
		firstView.setImageResource(R.drawable.my_circle_vp_item_default);
		pages.add(firstView);
		ImageView secondView = new ImageView(context);
		secondView.setLayoutParams(pageParams);
		secondView.setScaleType(ScaleType.CENTER_CROP);
		secondView.setImageResource(R.drawable.my_circle_vp_item_default);
		pages.add(secondView);
		ImageView thirdView = new ImageView(context);
		thirdView.setLayoutParams(pageParams);
		thirdView.setScaleType(ScaleType.CENTER_CROP);
		thirdView.setImageResource(R.drawable.my_circle_vp_item_default);
		pages.add(thirdView);
	}

	/**
	 * 设置广场的头部轮播广告
	 * void
	 * @param result
	 */
	public void setAds(ArrayList<HomeAd> result) {
		// An empty result leaves no pages, so getCount returns 0 and the carousel shows nothing.
		pages.clear();
		
		for (HomeAd ad : result) {
			ImageView view = new ImageView(context);
			view.setLayoutParams(pageParams);
			view.setScaleType(ScaleType.FIT_XY);
			
			bitmapUtils.display(view, ad.path,new SquareHeaderImageLoadListener(this));
			// 将返回的数据bean 绑定在view上
			view.setTag(ad);
			pages.add(view);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 当轮播图片不为空时返回实际条数总数(实际数量加2个备份)
		return pages.size()>0 ? pages.size() +2 :0;
	}

	/** 广告到达时页面已建好（没有缓存时）：让已建的默认页重新生成 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 视图在instantiateItem中从原父容器移除
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view;
		// Position 0 and the last position reuse the last and first real pages, so one view can
		// back two positions.
		if(position==0){
			view=pages.get(pages.size()-1);
		}else if(position==getCount()-1){
			view=pages.get(0);
		}else{
			view=pages.get(position-1);
		}
		
		// A view can have only one parent, and destroyItem leaves views attached, so the view is
		// detached here before it is added.
		ViewGroup p = (ViewGroup) view.getParent();
		if(p!=null){
			p.removeView(view);
		}
		
		container.addView(view);
		
		// A new click listener is set each time the view is instantiated, replacing the previous
		// one.
		view.setOnClickListener(new HomeAdClickListener(this));
		
		return view;
	}
}
