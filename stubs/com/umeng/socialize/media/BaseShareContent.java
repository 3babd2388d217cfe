/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: BaseShareContent, what
 * one platform shares: text, title, link and picture.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

	public final SHARE_MEDIA platform;
	String content;
	String title;
	String targetUrl;
	UMImage image;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareMedia(UMImage image) {
		this.image = image;
	}

	@Override
	public String toString() {
		return "title=" + title + ", content=" + content + ", url=" + targetUrl + ", image=" + (image == null ? null : "res 0x" + Integer.toHexString(image.resId));
	}
}
