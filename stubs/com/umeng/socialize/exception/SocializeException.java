/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: SocializeException,
 * the error given to UMAuthListener.onError.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
