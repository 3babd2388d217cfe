/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), share and sign-in through WeChat, Sina
 * Weibo and QQ, services that are not rebuilt. This file: UMSocialService.
 * openShare shows the share panel (a list of the registered platforms); the one picked gets the
 * content set for it (logged, tag UMSocialService) and the listener hears onStart and onComplete
 * with status 200. doOauthVerify signs in with an identity made here for that platform (kept for
 * the process): a Bundle with uid, openid and access_token; getPlatformInfo answers 200 with uid,
 * openid, screen_name and profile_image_url (a picture written to the cache dir). Answers come
 * on the main thread.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

	private static final String TAG = "UMSocialService";
	private static final Map<SHARE_MEDIA, String> uids = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.platform, content);
	}

	/**
	 * forceLogin is ignored here; in Umeng, true makes the user authorize the platform before
	 * sharing.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		openShare(activity, null);
	}

	public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
		final List<SHARE_MEDIA> platforms = getConfig().getPanelPlatforms();
		String[] labels = new String[platforms.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = platforms.get(i).toString();
		}
		new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA platform = platforms.get(which);
				if (listener != null) {
					listener.onStart();
				}
				Log.i(TAG, "shared to " + platform.name() + ": " + contents.get(platform));
				if (listener != null) {
					listener.onComplete(platform, 200, new SocializeEntity());
				}
			}
		}).show();
	}

	/**
	 * This stub never calls onError or onCancel, unlike Umeng, which does when sign-in fails or
	 * the user backs out.
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		final Bundle value = new Bundle();
		value.putString("uid", uidOf(platform));
		value.putString("openid", uidOf(platform));
		value.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		String uid = uidOf(platform);
		final Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", uid);
		info.put("openid", uid);
		info.put("screen_name", platform.toString() + "用户" + uid.substring(0, 6));
		info.put("profile_image_url", writeProfileImage(context, platform, uid));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(200, info);
			}
		});
	}

	private static synchronized String uidOf(SHARE_MEDIA platform) {
		String uid = uids.get(platform);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			uids.put(platform, uid);
		}
		return uid;
	}

	/** A one-colour picture for this identity, as a file:// URL. */
	private static String writeProfileImage(Context context, SHARE_MEDIA platform, String uid) {
		File file = new File(context.getCacheDir(), "umeng_" + platform.name().toLowerCase() + "_" + uid + ".png");
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF000000 | uid.hashCode());
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.w(TAG, "profile image not written", e);
		}
		return "file://" + file.getAbsolutePath();
	}
}
