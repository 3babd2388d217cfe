/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: SocializeConfig, the
 * platforms registered by the SSO handlers (addToSocialSDK) and the order the share panel lists them.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SocializeConfig {

	private static final SocializeConfig config = new SocializeConfig();

	private final Set<SHARE_MEDIA> platforms = new LinkedHashSet<SHARE_MEDIA>();
	private List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();

	public static SocializeConfig getSocializeConfig() {
		return config;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		handler.addToSocialSDK();
	}

	public void addPlatform(SHARE_MEDIA platform) {
		platforms.add(platform);
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		order = Arrays.asList(platforms);
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		this.platforms.removeAll(Arrays.asList(platforms));
	}

	/** The registered platforms, those named in the order first. */
	public List<SHARE_MEDIA> getPanelPlatforms() {
		List<SHARE_MEDIA> panel = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA platform : order) {
			if (platforms.contains(platform)) {
				panel.add(platform);
			}
		}
		for (SHARE_MEDIA platform : platforms) {
			if (!panel.contains(platform)) {
				panel.add(platform);
			}
		}
		return panel;
	}
}
