/*
 * Sets up the process at startup. PreferenceHelper is initialized first because every later step
 * reads or writes it. The code then stores screen size, density and device id under keys other
 * classes read, configures the global ImageLoader, creates the cache directories and refreshes
 * user info when a user is logged in.
 */
package cn.cydelin.beauty_face;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class BeautyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceHelper.init(this);
		initScreenInfo();
		initImageLoader(getApplicationContext());
		// 创建缓存目录
		FileStorage.getInstance().createCacheDirs(this);
		// 判断用户是否已经登陆，若登陆获取更新用户信息
		if (Utils.isLoggedIn()) {
			Utils.fetchUserInfo(this);
		}
	}

	/**
	 * 初始化屏幕像素信息
	 */
	private void initScreenInfo() {
		DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
		// Stored as raw pixels; e.g. a 1080-pixel-wide screen stores 1080, which the dialogs scale
		// by 0.8 or 0.9.
		PreferenceHelper.putInt("ScreenW", displayMetrics.widthPixels, true);
		PreferenceHelper.putInt("ScreenH", displayMetrics.heightPixels, true);
		PreferenceHelper.putFloat("ScreenD", displayMetrics.density, true);
		PreferenceHelper.putString("IMEI", ((TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), true);
	}

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	private void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Runtime.getRuntime().availableProcessors() + 1);
		// Keeps only one decoded size of each image in memory.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		// Disk cache limit: 50 * 1024 * 1024 = 52,428,800 bytes; cached files are named by the MD5
		// of each image URI.
		config.diskCacheSize(50 * 1024 * 1024);
		// LIFO loads the most recently requested image first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}
}
