package norrira.com.cn.net.base;

public class NorriRaHttpInterface {

	/**
	 * Callbacks of a request or download, all called on the main thread. Subclasses override what
	 * they need.
	 */
	public static class NetCallBack<T> {

		public void onStart() {
		}

		/** count is the total length in bytes (-1 if unknown), current the bytes received so far. */
		public void onLoading(long count, long current) {
		}

		public void onSuccess(T t) {
		}

		/** strMsg is never null. */
		public void onFailure(Throwable t, String strMsg) {
		}
	}
}
