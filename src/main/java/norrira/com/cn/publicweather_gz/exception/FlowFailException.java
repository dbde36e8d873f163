/*
 * Separate ClientAppException subtype that can be caught on its own; its four constructors pass
 * everything to the parent, which keeps message and cause but drops tag.
 */
package norrira.com.cn.publicweather_gz.exception;

public class FlowFailException extends ClientAppException {
	
	private static final long serialVersionUID = 1L;
	
	public FlowFailException() {
		super();
	}

	public FlowFailException(String tag, String msg) {
		super(tag, msg);
	}

	public FlowFailException(String tag, Throwable ex) {
		super(tag, ex);
	}

	public FlowFailException(String tag, String msg, Throwable ex) {
		super(tag, msg, ex);
	}
}
