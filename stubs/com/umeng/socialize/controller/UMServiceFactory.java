/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: UMServiceFactory, one
 * UMSocialService for each descriptor.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
