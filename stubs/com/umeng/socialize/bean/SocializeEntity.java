/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: SocializeEntity, the
 * share service's state handed to SnsPostListener.onComplete (the app reads nothing from it).
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
