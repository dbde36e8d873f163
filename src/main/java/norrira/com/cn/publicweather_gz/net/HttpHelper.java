/*
 * Runs HTTP requests and file downloads on a shared pool of daemon threads and reports through
 * NetCallBack on the main thread. Each call posts onStart, does blocking HttpURLConnection work on
 * a pool thread, then posts onSuccess or onFailure; downloads also post throttled onLoading
 * progress in between. All callbacks go through one main-looper Handler, so onStart is queued
 * ahead of that call's result.
 */
package norrira.com.cn.publicweather_gz.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.HttpHandler;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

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
 * Sends requests and downloads on a background thread; every callback is posted to the main
 * thread, since the callers touch views there.
 */
public class HttpHelper {

	private static HttpHelper instance;
	/**
	 * A cached pool adds a thread per concurrent request and reuses idle ones; daemon threads do
	 * not keep the process alive.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpHelper");
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * Bound to the main looper, so Runnables posted from pool threads run on the UI thread.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());

	public static synchronized HttpHelper getInstances(Context context) {
		if (instance == null) {
			instance = new HttpHelper();
		}
		return instance;
	}

	public void send(String url, HttpWayMode mode, NetCallBack<NorriRaAjaxResult> callBack) {
		send(url, new NorriRaAjaxParams(), mode, callBack);
	}

	/** POST sends the parameters as a UTF-8 form body. */
	public void send(final String url, final NorriRaAjaxParams params, final HttpWayMode mode,
			final NetCallBack<NorriRaAjaxResult> callBack) {
		start(callBack);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url);
					// Writing a request body makes HttpURLConnection issue a POST.
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(params.getParamString().getBytes("UTF-8"));
					out.close();
					// Any status of 300 or more fails before the body is read, so redirects and
					// error pages end in onFailure.
					check(conn);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					// Collects raw bytes first and decodes them as UTF-8 only at the end, so
					// multibyte characters split across 8 KB chunks stay intact.
					for (int n; (n = in.read(buf)) != -1;) {
						body.write(buf, 0, n);
					}
					in.close();
					success(callBack, new NorriRaAjaxResult(body.toString("UTF-8")));
				} catch (Exception e) {
					failure(callBack, e);
				} finally {
					if (conn != null) conn.disconnect();
				}
			}
		});
	}

	/**
	 * Downloads url into the file target. With isResume and a partial file there, only the rest is
	 * asked for (Range) and appended. The returned handle's stop() ends the download with onFailure.
	 */
	public HttpHandler<File> downLoad(final String url, final String target, final boolean isResume,
			final NetCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		start(callBack);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					File file = new File(target);
					// Resume offset: a 4000-byte partial file sends Range bytes=4000-; without
					// isResume or without a file it is 0.
					long done = isResume && file.exists() ? file.length() : 0;
					conn = open(url);
					if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
					check(conn);
					// A server that ignores Range answers 200 with the full body, so the offset
					// resets and the file is overwritten, not appended.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) done = 0;
					long length = conn.getContentLength();
					// -1 when the length is unknown; otherwise offset plus remainder, e.g. 4000 +
					// 6000 = 10000.
					final long total = length < 0 ? -1 : done + length;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, done > 0);
					try {
						byte[] buf = new byte[8192];
						long last = 0;
						for (int n; (n = in.read(buf)) != -1;) {
							// Checked once per chunk, so stop takes effect at the next read and
							// reaches the caller as onFailure; the partial file stays.
							if (handler.isStop()) throw new IOException("download stopped");
							out.write(buf, 0, n);
							done += n;
							long now = System.currentTimeMillis();
							// At most one progress post per 200 ms, plus one when done reaches
							// total; the first chunk always posts because last starts at 0.
							if (now - last >= 200 || done == total) {
								last = now;
								final long current = done;
								main.post(new Runnable() {
									public void run() {
										callBack.onLoading(total, current);
									}
								});
							}
						}
					} finally {
						in.close();
						out.close();
					}
					success(callBack, file);
				} catch (Exception e) {
					failure(callBack, e);
				} finally {
					if (conn != null) conn.disconnect();
				}
			}
		});
		return handler;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static void check(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		if (code >= 300) throw new IOException("HTTP " + code + " " + conn.getURL());
	}

	private void start(final NetCallBack<?> callBack) {
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
	}

	private <T> void success(final NetCallBack<T> callBack, final T result) {
		main.post(new Runnable() {
			public void run() {
				callBack.onSuccess(result);
			}
		});
	}

	private void failure(final NetCallBack<?> callBack, final Exception e) {
		main.post(new Runnable() {
			public void run() {
				callBack.onFailure(e, String.valueOf(e.getMessage() != null ? e.getMessage() : e));
			}
		});
	}
}
