/*
 * Builds a three-page welcome pager entirely in the constructor: two full-screen images and a
 * third page that layers an enter button over a background image. Pages are created once and kept
 * in the list. instantiateItem and destroyItem only add and remove those same views, and each page
 * view serves as its own key. Tapping the enter button starts FirstStartActivity and finishes the
 * host.
 */
package cn.cydelin.beauty.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cydelin.activitys.FirstStartActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WelcomViewPagerAdapter extends PagerAdapter implements View.OnClickListener{

	private List<View> views;
	private Context context;

	public WelcomViewPagerAdapter(Context context) {
		views = new ArrayList<View>();
		this.context = context;
		
		// All pages share one LayoutParams sized to the stored screen width and height, each 0 if
		// not stored.
		ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
		layoutParams.width = PreferenceHelper.getInt("ScreenW", 0, true);
		layoutParams.height = PreferenceHelper.getInt("ScreenH", 0, true);
		
		ImageView imageView1 = new ImageView(context);
		imageView1.setImageResource(R.drawable.welcom1);
		imageView1.setLayoutParams(layoutParams);
		imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
		views.add(imageView1);

		ImageView imageView2 = new ImageView(context);
		imageView2.setImageResource(R.drawable.welcom2);
		imageView2.setLayoutParams(layoutParams);
		imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
		views.add(imageView2);

		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(layoutParams);

		ImageView backgroundImage = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		backgroundImage.setLayoutParams(params);
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		backgroundImage.setImageResource(R.drawable.welcom3);
		// Index 0 keeps the background beneath the enter button added afterwards.
		relativeLayout.addView(backgroundImage, 0);
		
		ImageView enterImage = new ImageView(context);
		enterImage.setScaleType(ImageView.ScaleType.FIT_XY);
		enterImage.setImageResource(R.drawable.welcom_enter);
		// The enter button is 70% of the screen width and 35 dp tall, lifted off the bottom by
		// 0.05397301 of the screen height: 1080x1920 gives 756 px wide and a 103 px margin.
		params = new RelativeLayout.LayoutParams(
				(int)(0.7f*layoutParams.width), Utils.dpToPx(35));
		params.bottomMargin = (int)(0.05397301 * layoutParams.height);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayout.addView(enterImage, params);
		views.add(relativeLayout);
		
		// Only the enter button has a listener, so onClick needs no id check.
		enterImage.setOnClickListener(this);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached, so the same instance is re-added when the page returns.
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void onClick(View view) {
		// context must be an Activity for the cast on the next line to succeed.
		context.startActivity(new Intent(context, FirstStartActivity.class));
		((Activity)context).finish();
	}

}
