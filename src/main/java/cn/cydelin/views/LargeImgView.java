/*
 * Draws a tall bitmap strip by strip, mapping source rows to scaled bands of the view. Callers set
 * scale and view size first, since only setBitmap triggers a redraw.
 */
package cn.cydelin.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示大图的ImageView：图片按scale缩放到控件宽度，分成不超过STRIP_HEIGHT高的条逐条画出，
 * 避免整张过大的图片超出画布限制
 */
public class LargeImgView extends ImageView {

	private static final int STRIP_HEIGHT = 1024;

	private Bitmap bitmap;
	private float scale = 1f;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Reused across draws to avoid allocating inside onDraw.
	 */
	private final Rect src = new Rect();
	private final Rect dst = new Rect();

	public LargeImgView(Context context) {
		super(context);
	}

	public LargeImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setViewSize(int width, int height) {
		// Does not invalidate; the values apply at the next draw.
		viewWidth = width;
		viewHeight = height;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			// With no bitmap set, it falls back to plain ImageView drawing.
			super.onDraw(canvas);
			return;
		}
		for (int top = 0; top < bitmap.getHeight(); top += STRIP_HEIGHT) {
			int bottom = Math.min(top + STRIP_HEIGHT, bitmap.getHeight());
			src.set(0, top, bitmap.getWidth(), bottom);
			// For an 800x3000 bitmap at scale 1.35, strips 0-1024, 1024-2048 and 2048-3000 map to
			// 0-1382, 1382-2764 and 2764-4050 clipped to viewHeight; neighbouring edges come from
			// the same formula, so no gaps appear, and width always stretches to viewWidth.
			dst.set(0, (int) (top * scale), viewWidth, Math.min((int) (bottom * scale), viewHeight));
			canvas.drawBitmap(bitmap, src, dst, null);
		}
	}
}
