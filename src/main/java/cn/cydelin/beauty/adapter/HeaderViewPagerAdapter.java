/*
 * Serves a looping banner for the circle page, with one ImageView per banner in views. The
 * constructor fills views with three placeholder images, and setAds replaces them with one view
 * per non-null ad, loaded through BitmapUtils. getCount adds two extra positions, the first
 * showing the last view and the last showing the first, so one ImageView can back two positions.
 * instantiateItem therefore detaches a view from any parent before adding it, and destroyItem
 * leaves views still in the list attached.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.cydelin.beauty.bean.MyCircleBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页面的ViewPager
 *
 */
public class HeaderViewPagerAdapter extends PagerAdapter {
	
	Context context;
	
	private BitmapUtils bitmapUtils;
	
	private AbsListView.LayoutParams itemParams;
	
	private List<ImageView> views = new ArrayList<ImageView>();
	
	public HeaderViewPagerAdapter(Context context){
		
		this.context = context;
		
		bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
		// Every page is as wide as the stored screen width and 0.4 of it high, e.g. 1080 by 432.
		itemParams = new AbsListView.LayoutParams(PreferenceHelper.getInt("ScreenW", 0, true), (int)(PreferenceHelper.getInt("ScreenW", 0, true) * 0.4));
			//创建三个显示默认图片的ImageView
			ImageView imageView01 = new ImageView(context);
			imageView01.setLayoutParams(itemParams);
			imageView01.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView01.setImageResource(R.drawable.my_circle_vp_item_default);
			
			views.add(imageView01);
			
			ImageView imageView02 = new ImageView(context);
			imageView02.setLayoutParams(itemParams);
			imageView02.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView02.setImageResource(R.drawable.my_circle_vp_item_default);
			
			views.add(imageView02);
			
			ImageView imageView03 = new ImageView(context);
			imageView03.setLayoutParams(itemParams);
			imageView03.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView03.setImageResource(R.drawable.my_circle_vp_item_default);
			
			views.add(imageView03);
	}
	
	public void setAds(ArrayList<MyCircleBean.MyWeibaAds> ads){
	    
        // If ads is empty or holds only nulls, views ends up empty and getCount returns 0.
        views.clear();
        for (MyCircleBean.MyWeibaAds mwa : ads) {
            if(mwa == null){
                // A null entry is logged and skipped.
                Log.d("HeaderViewPagerAdapter", "循环时的mwa为空");
                continue;
            }else{
                Log.d("HeaderViewPagerAdapter", "循环时的mwa不为空");
            }
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(itemParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bitmapUtils.display(imageView, mwa.path,new HeaderImageCallback(this));
            // The ad rides in the view's tag, so each page carries its own banner data.
            imageView.setTag(mwa);
            views.add(imageView);
        }
        
        notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		// With 3 views there are 5 positions: 0 shows views[2], 1 to 3 show views[0] to views[2],
		// and 4 shows views[0].
		return views.size() > 0 ? views.size()+2 : 0;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// After setAds every page is built again from the new views.
		return POSITION_NONE;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		//不在此处移除,视图在instantiateItem中从原父布局脱离后复用
		// Only a view that setAds replaced is removed, as it is never reused.
		if (!views.contains(object)) {
			container.removeView((View) object);
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		ImageView imageView = null;
		
		if(position == 0){//第一个位置显示最后一张图
			imageView = views.get(views.size() - 1);
		}else if(position == getCount() - 1){//最后一个位置显示第一张图
			imageView = views.get(0);
		}else{
			imageView = views.get(position - 1);
		}
		
		// A View can have only one parent, and addView throws IllegalStateException otherwise;
		// with a single view, positions 0, 1 and 2 all map to views[0].
		ViewGroup parentView = (ViewGroup) imageView.getParent();//获取父
		
		if(parentView != null){
			
			parentView.removeView(imageView);//如果存在父亲,则要从父亲中脱离
		}
		
		container.addView(imageView);
		// A new listener bound to this adapter is set each time a page is instantiated.
		imageView.setOnClickListener(new HeaderClickListener(this));
		return imageView;
	}

}
