// Stands in for xUtils 2 com.lidroid.xutils.HttpUtils: sends a POST (form or multipart body) or downloads a file with
// HttpURLConnection on a background thread, and calls the RequestCallBack back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs each request on a shared pool of three daemon threads through HttpURLConnection, with one
 * connect and read timeout, and posts onStart, onLoading, onSuccess and onFailure to the main
 * thread. A status of 300 or more fails: send passes the response body as the message, and
 * download stops before creating the target. An IOException becomes an HttpException with code 0.
 */
public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private int timeout = 15 * 1000;

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Only download reports progress: send gives copy no callback, so onLoading never fires for an
	 * upload, unlike xUtils, which reports upload progress with isUploading true.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		postStart(callBack);
		EXECUTOR.execute(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url);
					conn.setRequestMethod(method.name());
					if (params != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", params.getContentType());
						OutputStream out = conn.getOutputStream();
						params.writeBody(out);
						out.close();
					}
					int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						copy(in, body, 0, null);
					}
					String text = body.toString("UTF-8");
					if (status < 300) {
						postSuccess(callBack, text);
					} else {
						postFailure(callBack, new HttpException(status, conn.getResponseMessage()), text);
					}
				} catch (IOException e) {
					postFailure(callBack, new HttpException(e), e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		postStart(callBack);
		EXECUTOR.execute(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url);
					int status = conn.getResponseCode();
					if (status >= 300) {
						postFailure(callBack, new HttpException(status, conn.getResponseMessage()),
								conn.getResponseMessage());
						return;
					}
					File file = new File(target);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					OutputStream out = new FileOutputStream(file);
					try {
						copy(conn.getInputStream(), out, conn.getContentLength(), callBack);
					} finally {
						out.close();
					}
					postSuccess(callBack, file);
				} catch (IOException e) {
					postFailure(callBack, new HttpException(e), e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		return conn;
	}

	// Copies in to out; with a callback, reports the progress to it each time the percentage moves.
	private void copy(InputStream in, OutputStream out, long total, final RequestCallBack<?> callBack)
			throws IOException {
		byte[] buffer = new byte[8192];
		long current = 0;
		long reported = -1;
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				if (callBack != null && total > 0 && current * 100 / total != reported) {
					reported = current * 100 / total;
					final long done = current;
					final long size = total;
					mainHandler.post(new Runnable() {
						public void run() {
							callBack.onLoading(size, done, false);
						}
					});
				}
			}
		} finally {
			in.close();
		}
	}

	private void postStart(final RequestCallBack<?> callBack) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
	}

	private <T> void postSuccess(final RequestCallBack<T> callBack, final T result) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private void postFailure(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
