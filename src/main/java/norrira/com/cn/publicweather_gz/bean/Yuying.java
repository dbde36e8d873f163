package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * A warning signal in force, with the page that explains it (w_firstleaf data.yuying).
 */
public class Yuying implements Serializable {

	private static final long serialVersionUID = 1L;

	private String signname;
	private String signcolor;
	private String url;

	public String getSignname() {
		return signname;
	}

	public String getSigncolor() {
		return signcolor;
	}

	public String getUrl() {
		return url;
	}
}
