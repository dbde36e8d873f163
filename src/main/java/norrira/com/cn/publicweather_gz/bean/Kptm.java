package norrira.com.cn.publicweather_gz.bean;

/**
 * A science page: title and address.
 */
public class Kptm {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
