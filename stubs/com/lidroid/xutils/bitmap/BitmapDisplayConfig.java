// Stands in for xUtils 2 com.lidroid.xutils.bitmap.BitmapDisplayConfig: how BitmapUtils shows one image (placeholders
// while loading and on failure, the largest size to decode to; 0 means the screen size).
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {

	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;
	private int bitmapMaxWidth;
	private int bitmapMaxHeight;

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}

	public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
		this.loadFailedDrawable = loadFailedDrawable;
	}

	public int getBitmapMaxWidth() {
		return bitmapMaxWidth;
	}

	public int getBitmapMaxHeight() {
		return bitmapMaxHeight;
	}

	/**
	 * Takes two ints here; xUtils takes a BitmapSize.
	 */
	public void setBitmapMaxSize(int width, int height) {
		this.bitmapMaxWidth = width;
		this.bitmapMaxHeight = height;
	}
}
