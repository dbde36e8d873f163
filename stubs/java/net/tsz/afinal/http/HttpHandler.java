// Small working replacement for afinal's HttpHandler: a download's stop handle.
package net.tsz.afinal.http;

public class HttpHandler<T> {
	private volatile boolean stop;

	public void stop() {
		stop = true;
	}

	public boolean isStop() {
		return stop;
	}
}
