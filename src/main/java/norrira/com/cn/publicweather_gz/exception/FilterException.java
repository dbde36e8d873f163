/*
 * ClientAppException subtype with the same four constructors, each forwarding unchanged; as in the
 * parent, the tag argument is not kept.
 */
package norrira.com.cn.publicweather_gz.exception;

public class FilterException extends ClientAppException {
	
	private static final long serialVersionUID = 1L;
	
	public FilterException() {
		super();
	}

	public FilterException(String tag, String msg) {
		super(tag, msg);
	}

	public FilterException(String tag, Throwable ex) {
		super(tag, ex);
	}

	public FilterException(String tag, String msg, Throwable ex) {
		super(tag, msg, ex);
	}
}
