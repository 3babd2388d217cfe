// Stands in for xUtils 2 com.lidroid.xutils.BitmapUtils: shows an image from a URL (kept in a disk cache under the app's
// cache dir) or a local file in a view. It decodes on a background thread, down-sampled to the config's largest size,
// keeps decoded bitmaps in a memory cache, and hands the result to a BitmapLoadCallBack on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image for a view on a shared pool of three daemon threads. A URL is downloaded once
 * into an MD5-named file under the cache dir, while a local path is read as it is. Either is
 * decoded, down-sampled by powers of two, to the config's largest size, which is the screen size
 * when that is 0. Decoded bitmaps go into a process-wide memory cache keyed by uri and size. The
 * result is posted to the main thread and dropped there if the view has since been asked for
 * another uri. pauseTasks holds loads that have not yet started until resumeTasks.
 */
public class BitmapUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	// The uri each view was last asked to show (main thread only), so a late result for a recycled view is dropped.
	private static final Map<View, String> REQUESTED = new WeakHashMap<View, String>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final File diskCacheDir;
	private final DisplayMetrics metrics;
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private final Object pauseLock = new Object();
	private boolean paused;

	public BitmapUtils(Context context) {
		diskCacheDir = new File(context.getCacheDir(), "xBitmapCache");
		metrics = context.getResources().getDisplayMetrics();
	}

	public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
		defaultConfig.setLoadingDrawable(drawable);
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
		defaultConfig.setLoadFailedDrawable(drawable);
		return this;
	}

	public BitmapUtils configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
		defaultConfig.setBitmapMaxSize(maxWidth, maxHeight);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null, null);
	}

	public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
		display(container, uri, displayConfig, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		display(container, uri, null, callBack);
	}

	public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
			BitmapLoadCallBack<T> callBack) {
		final BitmapLoadCallBack<T> back = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
		final BitmapDisplayConfig config = displayConfig != null ? displayConfig : copy(defaultConfig);
		REQUESTED.put(container, uri);
		if (uri == null || uri.length() == 0) {
			back.onLoadFailed(container, uri, config.getLoadFailedDrawable());
			return;
		}
		final int maxWidth = config.getBitmapMaxWidth() > 0 ? config.getBitmapMaxWidth() : metrics.widthPixels;
		final int maxHeight = config.getBitmapMaxHeight() > 0 ? config.getBitmapMaxHeight() : metrics.heightPixels;
		final String key = uri + "#" + maxWidth + "x" + maxHeight;
		Bitmap cached = MEMORY_CACHE.get(key);
		if (cached != null) {
			back.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		if (container instanceof ImageView && config.getLoadingDrawable() != null) {
			((ImageView) container).setImageDrawable(config.getLoadingDrawable());
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				waitWhilePaused();
				BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
				Bitmap bitmap = null;
				try {
					File file = getBitmapFileFromDiskCache(uri);
					if (file == null) {
						file = download(uri);
						from = BitmapLoadFrom.URI;
					}
					bitmap = decode(file.getAbsolutePath(), maxWidth, maxHeight);
				} catch (IOException e) {
					// a failed download is shown as a failed load
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom loadFrom = from;
				if (result != null) {
					MEMORY_CACHE.put(key, result);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						if (!uri.equals(REQUESTED.get(container))) {
							return;
						}
						if (result != null) {
							back.onLoadCompleted(container, uri, result, config, loadFrom);
						} else {
							back.onLoadFailed(container, uri, config.getLoadFailedDrawable());
						}
					}
				});
			}
		});
	}

	// The file a uri's image is read from: the local file itself, or the downloaded copy of a URL (null before that).
	public File getBitmapFileFromDiskCache(String uri) {
		if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
			return new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
		}
		File file = new File(diskCacheDir, md5(uri));
		return file.exists() ? file : null;
	}

	public void pauseTasks() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void resumeTasks() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private void waitWhilePaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private File download(String uri) throws IOException {
		diskCacheDir.mkdirs();
		File target = new File(diskCacheDir, md5(uri));
		File part;
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		try {
			if (conn.getResponseCode() >= 300) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
			}
			InputStream in = conn.getInputStream();
			// a part file of its own, so two loads of one uri at once (the same avatar in two rows) both succeed
			part = File.createTempFile(target.getName(), ".part", diskCacheDir);
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		if (!part.renameTo(target)) {
			throw new IOException("cannot write " + target);
		}
		return target;
	}

	private static Bitmap decode(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private static BitmapDisplayConfig copy(BitmapDisplayConfig config) {
		BitmapDisplayConfig copy = new BitmapDisplayConfig();
		copy.setLoadingDrawable(config.getLoadingDrawable());
		copy.setLoadFailedDrawable(config.getLoadFailedDrawable());
		copy.setBitmapMaxSize(config.getBitmapMaxWidth(), config.getBitmapMaxHeight());
		return copy;
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
