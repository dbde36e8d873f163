package norrira.com.cn.net;

import com.google.gson.Gson;

/**
 * The body of a server reply.
 */
public class NorriRaAjaxResult {

	public enum ParseType {
		GSON
	}

	private final String body;

	public NorriRaAjaxResult(String body) {
		this.body = body;
	}

	/**
	 * Parses the whole body into cls. A body that does not parse throws Gson's unchecked
	 * JsonParseException; an empty body gives null.
	 */
	public <T> T read(Class<T> cls, ParseType type) {
		return new Gson().fromJson(body, cls);
	}
}
