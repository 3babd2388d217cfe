/*
 * Pages through the pictures already in SendPostActivity.selectedPics and lets the user untick
 * some before going on. initListener marks every listed item selected and builds the pager over
 * that same static list, so page positions are list indexes. The title button flips an item's
 * select flag and the bottom counter without removing the item, and onPageSelected re-reads the
 * flag for each page. Only leaving, through complete or the back button, strips the unticked items
 * from the list.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.PhotoPreviewViewPagerAdapter;
import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;

import java.util.Iterator;

public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private TextView titleView;
	private ImageView leftButton;
	private ImageView selectButton;

	private ViewPager viewPager;
	private PhotoPreviewViewPagerAdapter pagerAdapter;

	private TextView selectedCountView;
	private TextView completeView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_preview_layout);

		leftButton = (ImageView) findViewById(R.id.title_left);
		leftButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);

		selectButton = (ImageView) findViewById(R.id.title_right_iv);
		selectButton.setVisibility(View.VISIBLE);
		selectButton.setImageResource(R.drawable.photo_select_selector);

		viewPager = (ViewPager) findViewById(R.id.photo_preview_vp);

		selectedCountView = (TextView) findViewById(R.id.photo_preview_selected_count);
		completeView = (TextView) findViewById(R.id.photo_preview_complete);
	}

	@Override
	public void initData() {
		leftButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		completeView.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void initListener() {

		// With a null or empty list no adapter is set, and the title, counter and buttons keep
		// their layout state.
		if (null != SendPostActivity.selectedPics && SendPostActivity.selectedPics.size() > 0) {
			for (PhotoItem photoItem : SendPostActivity.selectedPics) {
				photoItem.setSelect(true);
			}
			pagerAdapter = new PhotoPreviewViewPagerAdapter(mContext, SendPostActivity.selectedPics);
			viewPager.setAdapter(pagerAdapter);
			// Pages count from 1 in the title, so the first of 4 pictures reads "1/4";
			// onPageSelected keeps it current as the user swipes.
			titleView.setText("1/" + SendPostActivity.selectedPics.size());

			selectedCountView.setVisibility(View.VISIBLE);
			selectedCountView.setText(SendPostActivity.selectedPics.size() + "");

			selectButton.setSelected(true);
			completeView.setSelected(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_preview_complete:
			// Removing through the iterator is what allows deleting while walking the list; for
			// example, with 3 pictures and the second unticked, SendPostActivity then receives 2.
			Iterator<PhotoItem> iterator = SendPostActivity.selectedPics.iterator();
			while (iterator.hasNext()) {
				PhotoItem photoItem = iterator.next();
				if (!photoItem.isSelect()) {
					iterator.remove();
				}
			}
			startActivity(new Intent(this, SendPostActivity.class));
			finish();
			break;
		case R.id.title_left:
			// Back applies the same pruning as complete, so an untick sticks even without
			// confirming; here it only closes this screen.
			Iterator<PhotoItem> iterator2 = SendPostActivity.selectedPics.iterator();
			while (iterator2.hasNext()) {
				PhotoItem photoItem = iterator2.next();
				if (!photoItem.isSelect()) {
					iterator2.remove();
				}
			}
			finish();
			break;
		case R.id.title_right_iv:
			// The counter text is the running count of still-selected items and is parsed back
			// each time, so it must always hold an integer. At 1 it is set to 0 and hidden;
			// selecting again shows it.
			if (selectButton.isSelected()) {
				selectButton.setSelected(false);
				String countText = selectedCountView.getText().toString().trim();
				if (Integer.valueOf(countText) == 1) {
					selectedCountView.setText("0");
					selectedCountView.setVisibility(View.INVISIBLE);
				} else {
					selectedCountView.setText((Integer.valueOf(countText) - 1) + "");
				}
				// The pager position indexes selectedPics directly, since the adapter was built
				// over that list.
				SendPostActivity.selectedPics.get(viewPager.getCurrentItem()).setSelect(false);
			} else {
				selectButton.setSelected(true);
				String countText = selectedCountView.getText().toString().trim();
				selectedCountView.setText((Integer.valueOf(countText) + 1) + "");
				selectedCountView.setVisibility(View.VISIBLE);
				SendPostActivity.selectedPics.get(viewPager.getCurrentItem()).setSelect(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重写方法
	 */
	@Override
	public void onUserChanged() {

	}

	/**
	 * ViewPager滑动时的回调
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Fires on each page change, so position 2 of 5 gives "3/5", and the button mirrors that
		// item's flag so toggles made on earlier pages persist.
		titleView.setText((position + 1) + "/" + SendPostActivity.selectedPics.size());
		if (SendPostActivity.selectedPics.get(position).isSelect()) {
			selectButton.setSelected(true);
		} else {
			selectButton.setSelected(false);
		}
	}
}
