package norrira.com.cn.net;

public class NorriRaAjaxHttp {

	/** How HttpHelper sends a request: POST sends the parameters as a form body. */
	public enum HttpWayMode {
		POST
	}
}
