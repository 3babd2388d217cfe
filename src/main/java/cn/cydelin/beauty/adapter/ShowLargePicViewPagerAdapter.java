/*
 * Creates one full-screen ImageView per image at construction and loads each non-empty original
 * path into it. These fixed views are then added to and removed from the ViewPager as pages.
 * Clicking an image goes to DismissDialogClickListener with the dialog. Each time a page is
 * instantiated, a TouchListenerInstaller is registered for global layout. ZoomTouchListener drives
 * drag and pinch zoom by editing the image matrix. It measures the fitted image area on the first
 * touch and pushes the image back toward that area when fingers lift. It also turns the pager's
 * scrolling off while a finger is down and back on at edges or on release, so a drag inside a
 * zoomed image does not change page.
 */
package cn.cydelin.beauty.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.LayoutParams;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.cydelin.beauty.bean.PostCommentBean.ImagePath;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.views.ShowScaleAndDragImageViewpager;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowLargePicViewPagerAdapter extends PagerAdapter{

	private List<View> views = new ArrayList<View>();
	private String tag = this.getClass().getSimpleName();
	private Context context;
	private ShowScaleAndDragImageViewpager viewPager;
	BitmapUtils bitmapUtils;

	public ShowLargePicViewPagerAdapter(ShowScaleAndDragImageViewpager viewPager, Dialog dialog, Context context, List<ImagePath> images) {
		this.viewPager=viewPager;
		// One LayoutParams, sized from the stored screen width and height, is shared by every page
		// view.
		LayoutParams params = new LayoutParams();
		params.width = PreferenceHelper.getInt("ScreenW", 0, true);
		params.height = PreferenceHelper.getInt("ScreenH", 0, true);
		params.gravity = Gravity.CENTER;
		this.context = context;
		bitmapUtils=ImageUtils.createPlainBitmapUtils(context);
		for (ImagePath image : images) {
			ImageView view = new ImageView(context);
			view.setLayoutParams(params);
			view.setScaleType(ScaleType.FIT_CENTER);
			String path = image.original;
			// A view with an empty path gets no drawable, so ZoomTouchListener's first-touch setup
			// fails inside its try block and the listener returns false.
			if (!TextUtils.isEmpty(path)) {
				bitmapUtils.display(view, path, new LargePicImageLoadListener(this));
			}
			view.setOnClickListener(new DismissDialogClickListener(this,dialog));
			views.add(view);
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached and stays in views, so instantiateItem can add the same
		// instance again later.
		container.removeView(views.get(position));
	}
	
	public View getView(int position){
		return views.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		ImageView view = (ImageView) views.get(position);
		// A new global-layout listener is added every time this position is instantiated,
		// including when the same view returns.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new TouchListenerInstaller(this, view));
		return views.get(position);
	}

	/**
	 * 方法描述：触摸两点之间的距离
	 * @param event
	 * @return
	 */
	public static float spacing(MotionEvent event) {
		// Needs at least two pointers in the event. For example, points (0,0) and (3,4) give 5.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 方法描述：两个点之间的距离
	 * @param start
	 * @param end
	 * @return
	 */
	public static float distance(PointF start, PointF end) {
		float x = end.x - start.x;
		float y = end.y - start.y;
		return (float) Math.sqrt(x * x + y * y);
	}
	/**
	 * 方法描述：求得两只触碰时的中点
	 * @param event
	 * @return
	 */
	public static PointF midPoint(MotionEvent event) {
		// For example, pointers at (100,200) and (300,400) give (200,300).
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(x, y);
	}
	/**
	 * 方法描述：得到图片的四个边的坐标，分别为left，top，right，bottom
	 * @param view
	 * @param im
	 */
	public void getImageBounds(ImageView view, float[] im) {
		// Reads the translation from values[2] and values[5] and uses values[0] as the scale for
		// both axes. This holds because all scaling here is uniform. For example, a 400x300
		// drawable at scale 2 with translation (10,20) gives 10, 20, 810, 620.
		Matrix matrix = view.getImageMatrix();
		Rect bounds = view.getDrawable().getBounds();
		float[] values = new float[9];
		matrix.getValues(values);
		float xleft = values[2];// 图片.左边.X轴坐标
		float ytop = values[5];// 图片.顶端.Y轴坐标
		float xright = bounds.width() * values[0] + xleft;
		float ybottom = bounds.height() * values[0] + ytop;
		im[0] = xleft;
		im[1] = ytop;
		im[2] = xright;
		im[3] = ybottom;
	}

	/**
	 * 
	 * 类描述：Dialog中大图图片的缩放拖动手势
	 */
	final class ZoomTouchListener implements OnTouchListener {
		private static final int MODE_DRAG = 1;// 拖动模式
		private static final int MODE_ZOOM = 2;// 触碰模式（双指缩放）
		private ImageView imageView;
		private float oldDist;// 触摸时两点之间的距离
		private PointF midPoint = new PointF();// 触摸时两点的中点
		private PointF startPoint = new PointF();// 起点
		private PointF endPoint = new PointF();// 终点
		private Matrix currentMatrix = new Matrix();// 动作变换矩阵
		private Matrix startMatrix = new Matrix();// 起点变换矩阵
		private int mode = 0;// 标识模式
		private float[] displayRect = new float[4];// 图片四边坐标
		/**
		 * Computed on the first touch from the bitmap and view sizes, then used as the target area
		 * for every snap-back and zoom limit.
		 */
		private Rect fitRect;	//图片适配显示时所占的区域，与图片矩阵一样以ImageView自身为坐标
		private Rect globalRect= new Rect();	//这个是ImageView相对于屏幕的偏移
		/**
		 * A value of 0 means a second finger touched, so the next lift is not treated as a tap.
		 */
		private Long downTime = 0L;
		private int fitHeight;
		private int fitWidth;
		private Bitmap bitmap;
		private boolean firstTouch=true;

		public ZoomTouchListener(ImageView view) {
			this.imageView = view;
			view.getGlobalVisibleRect(globalRect);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The fitted area is computed only once, when the first touch finds a bitmap. If the
			// drawable is missing or not a BitmapDrawable, the listener returns false and tries
			// again on the next touch.
			if(firstTouch){
				try {
					bitmap=((BitmapDrawable)imageView.getDrawable()).getBitmap();
				} catch (Exception e) {
					bitmap=null;
					Log.d(tag, "从imageView上获取bitmap异常！！！！！！！！！");
					return false;
				}
				if(bitmap==null){
					return false;
				}
				firstTouch=false;
				int bitmapWidth=bitmap.getWidth();
				int bitmapHeight=bitmap.getHeight();
				int imageViewWidth=imageView.getWidth();
				int imageViewHeight=imageView.getHeight();
				float scale=1;
				// Takes the smaller of the two ratios, as FIT_CENTER does. For example, a
				// 1080x1920 view and a 1000x500 bitmap give ratios of 1.08 and 3.84, so the scale
				// is 1.08, the fitted size is 1080x540 and fitRect is (0,690,1080,1230).
				if(imageViewWidth*1f/bitmapWidth>imageViewHeight*1f/bitmapHeight){
					scale=imageViewHeight*1f/bitmapHeight;
				}else {
					scale=imageViewWidth*1f/bitmapWidth;
				}
				fitHeight=(int) (scale*bitmapHeight);
				fitWidth=(int) (scale*bitmapWidth);
				fitRect=new Rect((imageViewWidth-fitWidth)/2, (imageViewHeight-fitHeight)/2, (imageViewWidth+fitWidth)/2, (imageViewHeight+fitHeight)/2);
			}
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:// 单点抬起事件
				viewPager.enableScroll();
				endPoint.set(event.getX(), event.getY());
				getImageBounds(imageView, displayRect);
				// The image is corrected only when at least one displayed edge lies inside the
				// fitted area.
				if (displayRect[0] > fitRect.left|| displayRect[1] > fitRect.top|| displayRect[2] < fitRect.right|| displayRect[3] < fitRect.bottom) {// 如果没有充满imageview本身
					currentMatrix.set(imageView.getImageMatrix());// 重新记录当前变换矩阵
					float deltaLeft = fitRect.left - displayRect[0];// 左边的差值
					float deltaRight = fitRect.right - displayRect[2];// 右边的差值
					float deltaTop = fitRect.top - displayRect[1];// 上面的差值
					float deltaBottom = fitRect.bottom - displayRect[3];// 下面的差值
					float deltaX = deltaLeft;// X轴要变换的值
					float deltaY = deltaTop;// Y轴要变换的值
					// Each delta is the fitted edge minus the displayed edge. If both deltas are
					// negative, the image has moved right and is shifted back to align its left
					// edge. If both are positive, it is aligned on its right edge. If it covers
					// both sides, it does not move. Other cases fall back to deltaLeft. For
					// example, with a fit of 0..1080 and a display of 100..1300, the deltas are
					// -100 and -220, so the image moves 100 left to 0..1200.
					if (deltaLeft < 0 && deltaRight < 0) {
						deltaX = deltaLeft;
					} else if (deltaLeft > 0 && deltaRight > 0) {
						deltaX = deltaRight;// 向右移
					} else if (deltaLeft > 0 && deltaRight < 0) {
						deltaX = 0f;
					}
					if (deltaTop < 0 && deltaBottom < 0) {
						deltaY = deltaTop;
					} else if (deltaTop > 0 && deltaBottom > 0) {
						deltaY = deltaBottom;
					} else if (deltaTop > 0 && deltaBottom < 0) {
						deltaY = 0f;
					}
					currentMatrix.postTranslate(deltaX, deltaY);
				} 
				

				mode = 0;
				// When the image sits exactly at the fitted width and left edge, the current
				// matrix is not applied.
				if(!(fitRect.width()==(int)(displayRect[2]-displayRect[0])&&fitRect.left==(int)displayRect[0])){//没有拖到头或者没有缩小到头再设置matrix
					imageView.setImageMatrix(currentMatrix);
					imageView.setScaleType(ScaleType.MATRIX);
				}
				// 轻点时返回false交给点击事件处理，防止和点击事件冲突
				return downTime==0||System.currentTimeMillis()-downTime>=200||!(distance(startPoint, endPoint) < 10f);
			case MotionEvent.ACTION_DOWN:// 单点按下事件
				// The pager stops paging while a finger is down, so horizontal drags move the
				// image instead.
				viewPager.disableScroll();
				downTime=System.currentTimeMillis();
				mode = MODE_DRAG;
				startMatrix.set(imageView.getImageMatrix());
				startPoint.set(event.getX(), event.getY());// 设置拖动的起始点
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:// 触碰按下事件
				downTime=0L;
				oldDist = spacing(event);// 获得触碰距离
				// At 10px or less the gesture stays a drag: zooming needs the midpoint and start
				// matrix set here.
				if (oldDist > 10f) {// 手指触碰距离大于10像素
					mode = MODE_ZOOM;// 模式为多点触碰
					midPoint = midPoint(event);// 获得中点
					startMatrix.set(imageView.getImageMatrix());
				}
				break;
				
			case MotionEvent.ACTION_POINTER_UP:// 触碰抬起事件
				// After a pinch, an image smaller than the fitted area on either axis is scaled
				// back up to it. For example, a fit of 1080x540 and a display of 540x270 give
				// min(2,2) = 2.
				getImageBounds(imageView, displayRect);
				if (displayRect[0] > fitRect.left|| displayRect[1] > fitRect.top|| displayRect[2] < fitRect.right|| displayRect[3] < fitRect.bottom) {// 如果没有充满imageview本身
					currentMatrix.set(imageView.getImageMatrix());
					float scale = 1f;
					if(displayRect[3]-displayRect[1]>= fitRect.height()&&displayRect[2]-displayRect[0]>= fitRect.width()){
						scale=1;
					}else {
						scale = Math.min(fitRect.height()/(displayRect[3]-displayRect[1]), fitRect.width()/(displayRect[2]-displayRect[0]));
					}
					// midPoint is the last zoom's midpoint, or (0, 0) before any zoom.
					currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);// 以两点中点缩放图片
				}
				// The mode is reset, so the finger that stays down no longer drags or zooms until
				// the next ACTION_DOWN.
				mode = 0;
				imageView.setImageMatrix(currentMatrix);
				imageView.setScaleType(ScaleType.MATRIX);
				break;
				
				
				
			case MotionEvent.ACTION_MOVE:// 手指移动事件
				getImageBounds(imageView, displayRect);
				if(bitmap!=null){
					if (mode == MODE_DRAG) {// 如果是拖动模式
						float distanceX = event.getX() - startPoint.x;// 在x轴拖动的距离
						float distanceY = event.getY() - startPoint.y;// 在y轴拖动的距离
						// Dragging outward while an image edge already touches or passes the
						// fitted edge hands the gesture to the pager instead of moving the image.
						if (fitRect.left <= displayRect[0]&& distanceX > 0||fitRect.right >= displayRect[2]&& distanceX < 0) {// 边界处理
							viewPager.enableScroll();
						} else {
							if(fitRect.width()==(int)(displayRect[2]-displayRect[0])&&fitRect.left==(int)displayRect[0]){//正好放大到头
								viewPager.enableScroll();
							}else{
								// Each move restarts from the matrix saved at ACTION_DOWN, so the
								// translation is the total offset from the start point rather than
								// a running sum.
								currentMatrix.set(startMatrix);
								currentMatrix.postTranslate(distanceX, distanceY);
								imageView.setImageMatrix(currentMatrix);
								imageView.setScaleType(ScaleType.MATRIX);
							}
						} 
					} else if (mode == MODE_ZOOM) {// 多点触碰缩放模式
						float newDist = spacing(event);// 获取第1、2两只手指的距离
						if (newDist > 10f) {
							// The ratio is measured against the finger spacing at
							// ACTION_POINTER_DOWN and applied to startMatrix, so zooming does not
							// compound across moves.
							float scale = newDist / oldDist;// 与刚触碰时距离的差值，这个值大于1就是放大，小于1就是缩小
							Log.d(tag, "startDis == "+oldDist+"   endDis == "+newDist+"  缩放比为------------------->"+scale);
							// Zoom is capped at 4x the fitted size and held at 0.5x for shrinking.
							// At a limit, startMatrix is reset to the current matrix and the scale
							// to 1, so the image holds still while the fingers keep moving the
							// same way.
							if (scale > 1&& Math.max((displayRect[2] - displayRect[0])*1f/fitRect.width(), (displayRect[3] - displayRect[1])*1f/fitRect.height()) >= 4) {// 缩放后的宽或高达到适配区域的4倍，就不允许再放大了
								startMatrix.set(imageView.getImageMatrix());
								scale=1;
							}else if(scale<1&&Math.min((displayRect[2] - displayRect[0])*1f/fitRect.width(), (displayRect[3] - displayRect[1])*1f/fitRect.height())<=0.5f){
								startMatrix.set(imageView.getImageMatrix());
								scale=1;
							} 
							currentMatrix.set(startMatrix);
							currentMatrix.postScale(scale, scale, midPoint.x,midPoint.y);
						}
						imageView.setImageMatrix(currentMatrix);
						imageView.setScaleType(ScaleType.MATRIX);
					}
				}
				break;
			}
			// Every action except ACTION_UP returns false, so the events also reach the view's own
			// handling.
			return false;
		}
	}

}
