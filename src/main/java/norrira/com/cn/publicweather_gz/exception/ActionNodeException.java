/*
 * Subclass of ClientAppException whose constructors only forward their arguments, so the tag is
 * dropped here too; it can be caught apart from its siblings.
 */
package norrira.com.cn.publicweather_gz.exception;

public class ActionNodeException extends ClientAppException {
	
	private static final long serialVersionUID = 1L;
	
	public ActionNodeException() {
		super();
	}

	public ActionNodeException(String tag, String msg) {
		super(tag, msg);
	}

	public ActionNodeException(String tag, Throwable ex) {
		super(tag, ex);
	}

	public ActionNodeException(String tag, String msg, Throwable ex) {
		super(tag, msg, ex);
	}
}
