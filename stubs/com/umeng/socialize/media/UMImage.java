/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: UMImage, the picture a
 * share carries (here a drawable of the app).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
