/*
 * Full-screen dialog that pages through a list of comment images and shows a "current/total" hint.
 * Its save button writes the current page's bitmap as a JPEG into the image cache directory and
 * asks the media scanner to index it. The adapter is given the pager and this dialog, and the
 * dialog reads each page's ImageView back through adapter.getView. Pages saved during this
 * dialog's life are remembered so the same page is not saved twice.
 */
package cn.cydelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.ShowLargePicViewPagerAdapter;
import cn.cydelin.beauty.bean.PostCommentBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Md5Util;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.views.ShowScaleAndDragImageViewpager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShowLargePicDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ShowLargePicViewPagerAdapter adapter;
	private ShowScaleAndDragImageViewpager viewPager;
	private TextView hintText;
	private Context context;
	private MediaScannerConnection scanner;
	/**
	 * Zero-based pages saved so far. onClick scans it before saving, and it lasts only as long as
	 * this dialog instance.
	 */
	private ArrayList<Integer> savedPositions = new ArrayList<Integer>();



	public ShowLargePicDialog(Context context, int theme,List<PostCommentBean.ImagePath> uris) {
		super(context, theme);
		this.context = context;
		RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.show_large_pic_dialog, null);
		int screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
		int screenHeight = PreferenceHelper.getInt("ScreenH", 0, true);
		// Sized to the stored screen width and height; both default to 0 when the preferences are
		// missing.
		setContentView(rootView, new ViewGroup.LayoutParams(screenWidth, screenHeight));
		viewPager = (ShowScaleAndDragImageViewpager) rootView.findViewById(R.id.show_large_pic_vp);
		adapter = new ShowLargePicViewPagerAdapter(viewPager,this,context,uris);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Looked up through the dialog rather than rootView; this works because setContentView has
		// already attached rootView.
		hintText = (TextView) findViewById(R.id.dialog_pager_hint);
		rootView.findViewById(R.id.save_bitmap).setOnClickListener(this);
	}

	public void hideHint(){
		hintText.setVisibility(View.GONE);
	}

	/**
	 * The page is zero-based and the label one-based, so page 0 of 5 shows "1/5".
	 */
	public void showPage(int page){
		viewPager.setCurrentItem(page);
		hintText.setText(""+(page+1)+"/"+adapter.getCount());
	}


	
	/**
	 * viewpager的监听器
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int page) {
		// Switches the newly selected page's image to FIT_CENTER scaling.
		hintText.setText(""+(page+1)+"/"+adapter.getCount());
		((ImageView)adapter.getView(page)).setScaleType(ImageView.ScaleType.FIT_CENTER);
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.save_bitmap){
			// Another tap on a page already saved only shows the "already saved" toast.
			for(int i : savedPositions){
				if(viewPager.getCurrentItem() == i){
					Utils.showShortToast(context, R.string.already_saved);
					return;
				}
			}
			// Requires the current page's view to be an ImageView holding a BitmapDrawable. Any
			// other type throws a ClassCastException here, before the try block.
			Bitmap bitmap = ((BitmapDrawable)((ImageView)adapter.getView(viewPager.getCurrentItem())).getDrawable()).getBitmap();
			try {
				// The name is the MD5 of the current time in milliseconds plus ".jpg", so each
				// save gets a new file.
				File f = new File(FileStorage.getInstance().getImageCacheDir(context),Md5Util.md5(""+System.currentTimeMillis())+".jpg");
				ImageUtils.saveAsJpeg(bitmap, f.getAbsolutePath());
				// The page is recorded only after the JPEG write returns without throwing, so a
				// failed save can be retried.
				savedPositions.add(viewPager.getCurrentItem());
				// ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to index the new file so it
				// appears in gallery apps.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(f)));
				Utils.showShortToast(context, R.string.saving_success);
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showShortToast(context, "保存失败");
			}

		}
	}

}
