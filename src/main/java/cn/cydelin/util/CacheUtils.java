/*
 * Caches text responses as files named by the MD5 of a caller's key inside FileStorage's text
 * cache directory, and reads them back subject to an age limit. writeCache and readCache must be
 * given the same key to meet on the same file. Age comes from the file's last-modified time, so
 * each write restarts the expiry clock. With a network available, readCache returns content only
 * within the chosen model's limit; with no active network it returns any cached file regardless of
 * age.
 */
package cn.cydelin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Cache Utils
 * 
 */
public class CacheUtils {

	/**
	 * Five minutes, 300,000 ms.
	 */
	public final static int SHORT_EXPIRE_MILLIS = 1000 * 60 * 5;
	
	/**
	 * Five minutes times 24, i.e. two hours or 7,200,000 ms.
	 */
	public final static int MEDIUM_EXPIRE_MILLIS = SHORT_EXPIRE_MILLIS * 24;

	/**
	 * One day, 86,400,000 ms.
	 */
	public final static int ML_EXPIRE_MILLIS = 1000 * 60 * 60 * 24;
	
	/**
	 * Seven days, 604,800,000 ms, still within int range.
	 */
	public final static int LONG_EXPIRE_MILLIS = ML_EXPIRE_MILLIS * 7;
	
	/**
	 * 缓存有效期模式
	 */
	public enum CacheModel {
		CONFIG_CACHE_MODEL_SHORT, CONFIG_CACHE_MODEL_MEDIUM, CONFIG_CACHE_MODEL_ML, CONFIG_CACHE_MODEL_LONG
	}

	private static final String TAG = CacheUtils.class.getName();
	private static FileStorage fileStorage = FileStorage.getInstance();

	/**
	 * 读取缓存（例如xml,json）
	 * */
	public static String readCache(Context context, String key, CacheModel cacheModel) {
		String cacheContent = null;
		// A null key returns null without touching the disk.
		if (key != null) {
			String cacheFileName;
			try {
				cacheFileName = fileStorage.getTextCacheDir(context) + File.separator + Md5Util.md5(key);
			} catch (Exception e) {
				e.printStackTrace();
				cacheFileName = null;
			}
			File cacheFile = new File(cacheFileName);
			if (cacheFile.exists() && cacheFile.isFile()) {
				long cacheFlagTime = System.currentTimeMillis() - cacheFile.lastModified();
				Log.d(TAG, cacheFile.getAbsolutePath() + " expiredTime:" + cacheFlagTime / (1000 * 60) + "min");
				ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 有网络时,仅在缓存周期有效时读取
				if (conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().isAvailable()) {
					// A negative age means the file's timestamp lies in the future; while online
					// such a file is skipped and null is returned.
					if (cacheFlagTime >= 0) {
						if (cacheModel == CacheModel.CONFIG_CACHE_MODEL_SHORT) {
							if (cacheFlagTime <= SHORT_EXPIRE_MILLIS) {
								try {
									cacheContent = fileStorage.readFileToString(cacheFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (cacheModel == CacheModel.CONFIG_CACHE_MODEL_MEDIUM) {
							if (cacheFlagTime <= MEDIUM_EXPIRE_MILLIS) {
								try {
									cacheContent = fileStorage.readFileToString(cacheFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (cacheModel == CacheModel.CONFIG_CACHE_MODEL_ML) {
							if (cacheFlagTime <= ML_EXPIRE_MILLIS) {
								try {
									cacheContent = fileStorage.readFileToString(cacheFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (cacheModel == CacheModel.CONFIG_CACHE_MODEL_LONG) {
							if (cacheFlagTime <= LONG_EXPIRE_MILLIS) {
								try {
									cacheContent = fileStorage.readFileToString(cacheFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else {
							// Reached only when cacheModel is null, which then gets the seven-day
							// limit.
							if (cacheFlagTime <= LONG_EXPIRE_MILLIS) {
								try {
									cacheContent = fileStorage.readFileToString(cacheFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}

				} else {
					// 无网络时直接读取缓存
					try {
						// Offline, a stale copy is preferred to nothing, so the age is ignored
						// here.
						cacheContent = fileStorage.readFileToString(cacheFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return cacheContent;
	}

	/**
	 * 写缓存
	 * */
	public static void writeCache(Context context, String cache, String key) {
		// getTextCacheDir also creates the directory; an empty path skips the write, and any
		// failure, including from hashing, is printed and swallowed.
		if (!TextUtils.isEmpty(fileStorage.getTextCacheDir(context))) {
			File cacheFile;
			try {
				cacheFile = new File(fileStorage.getTextCacheDir(context), Md5Util.md5(key));
				fileStorage.writeStringToFile(cacheFile, cache);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
