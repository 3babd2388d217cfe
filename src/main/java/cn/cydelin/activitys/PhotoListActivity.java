/*
 * Shows the photos of one album, passed as a PhotoDir under the "photos" extra, in a grid where
 * the user picks pictures into SendPostActivity.selectedPics, a static list that this screen and
 * the preview screen share. initView reads the album and sets the bottom bar from the current list
 * size, initData wires the clicks, and initListener hands the photos to the adapter. The adapter
 * also gets the count, hint, complete and preview views so it can refresh them as picks change.
 * Preview and finish only open their screens while at least one picture is picked.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.PhotoListAdapter;
import cn.cydelin.beauty.bean.PhotoDir;
import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;

public class PhotoListActivity extends BaseActivity implements View.OnClickListener {
	
	private List<PhotoItem> photoItems;
	private TextView titleView;
	private ImageView leftButton;
	private TextView rightTextView;

	private TextView selectedHintView;

	private TextView selectedCountView;
	private TextView completeView;
	private TextView previewView;
	private PhotoListAdapter adapter;
	
	private GridView gridView;
	
	@Override
	public void initView() {
		// getExtras() and the "photos" extra must both be present; the album also supplies the
		// title set below.
		PhotoDir pd = (PhotoDir) getIntent().getExtras().get("photos");
		photoItems = pd.getPhotos();
		setContentView(R.layout.activity__photo_list);
		
		leftButton = (ImageView)findViewById(R.id.title_left);
		leftButton.setVisibility(View.VISIBLE);
		
		titleView =(TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(pd.getName());
		
		rightTextView = (TextView)findViewById(R.id.title_right_text);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(R.string.cancel);
		
		selectedCountView = (TextView) findViewById(R.id.photo_list_selected_count);
		completeView = (TextView) findViewById(R.id.selected_photo_complete);
		previewView = (TextView) findViewById(R.id.photo_list_preview);
		
		// The bottom bar reflects picks made before this screen opened: with 2 pictures already
		// picked the count shows "2" and complete and preview are drawn selected, while with none
		// the count is hidden.
		if (SendPostActivity.selectedPics.size() > 0) {
			selectedCountView.setVisibility(View.VISIBLE);
			selectedCountView.setText(SendPostActivity.selectedPics.size()+"");
			completeView.setSelected(true);
			previewView.setSelected(true);
		}else{
			selectedCountView.setVisibility(View.GONE);
			selectedCountView.setText(SendPostActivity.selectedPics.size()+"");
			completeView.setSelected(false);
			previewView.setSelected(false);
		}
		
		selectedHintView =(TextView) findViewById(R.id.selected_photo_hint);
		selectedHintView.setText(mContext.getString(R.string.selected_photo_hint, SendPostActivity.selectedPics.size()));

		gridView = (GridView)findViewById(R.id.photo_list_gv);
		// A GridView holds one scroll listener, so the one set again in initData with the default
		// bitmap utils replaces this grid one.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.createGridBitmapUtils(mContext), false, true));
		
		// initListener uses this adapter, so it depends on initView having run first.
		adapter = new PhotoListAdapter(mContext, selectedCountView, selectedHintView, completeView, previewView);
		gridView.setAdapter(adapter); 
	}

	@Override
	public void initData() {
		leftButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		previewView.setOnClickListener(this);
		findViewById(R.id.photo_list_finish).setOnClickListener(this);
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.createDefaultBitmapUtils(mContext), false, true));
	}

	@Override
	public void initListener() {
		// The cast requires getPhotos() to return an ArrayList; another List type throws
		// ClassCastException here.
		adapter.setItems((ArrayList<PhotoItem>) photoItems);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
		case R.id.title_right_text:
			finish();
			break;
		case R.id.photo_list_preview:
			if(SendPostActivity.selectedPics.size() > 0){
				startActivity(new Intent(mContext, PhotoPreviewActivity.class));
			}
			break;
		case R.id.photo_list_finish:
			// Opens SendPostActivity on top without finishing this screen.
			if(SendPostActivity.selectedPics.size() > 0){
				startActivity(new Intent(this, SendPostActivity.class));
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
}
