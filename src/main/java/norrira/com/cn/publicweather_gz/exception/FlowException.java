/*
 * Unchecked ClientAppException subtype whose constructors forward directly to the parent, so only
 * the message and cause survive, never the tag.
 */
package norrira.com.cn.publicweather_gz.exception;

public class FlowException extends ClientAppException {
	
	private static final long serialVersionUID = 1L;
	
	public FlowException() {
		super();
	}

	public FlowException(String tag, String msg) {
		super(tag, msg);
	}

	public FlowException(String tag, Throwable ex) {
		super(tag, ex);
	}

	public FlowException(String tag, String msg, Throwable ex) {
		super(tag, msg, ex);
	}
}
