/*
 * Unchecked base exception for the client's errors; each constructor accepts a tag but discards
 * it, passing only msg and/or cause to RuntimeException.
 */
package norrira.com.cn.publicweather_gz.exception;

public class ClientAppException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	public ClientAppException() {
		super();
	}

	public ClientAppException(String tag, String msg) {
		super(msg);
	}

	public ClientAppException(String tag, Throwable ex) {
		super(ex);
	}

	public ClientAppException(String tag, String msg, Throwable ex) {
		super(msg, ex);
	}
}
