package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * Wind speed at one time of a station's curve (w_stationcurvelist data.wdidf).
 */
public class Wdidf implements Serializable {

	private static final long serialVersionUID = 1L;

	private String wdidf;

	public String getWdidf() {
		return wdidf;
	}
}
