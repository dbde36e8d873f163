/*
 * ClientAppException subtype that adds no state; each constructor hands its arguments up, and the
 * parent discards the tag while keeping message and cause.
 */
package norrira.com.cn.publicweather_gz.exception;

public class ParamsetException extends ClientAppException {
	
	private static final long serialVersionUID = 1L;
	
	public ParamsetException() {
		super();
	}

	public ParamsetException(String tag, String msg) {
		super(tag, msg);
	}

	public ParamsetException(String tag, Throwable ex) {
		super(tag, ex);
	}

	public ParamsetException(String tag, String msg, Throwable ex) {
		super(tag, msg, ex);
	}
}
