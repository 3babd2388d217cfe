/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: SHARE_MEDIA, the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间"), TENCENT("腾讯微博");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	/** The name the share panel shows. */
	@Override
	public String toString() {
		return label;
	}
}
