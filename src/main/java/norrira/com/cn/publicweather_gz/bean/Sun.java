package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * Sunrise and sunset of the day, "HH:mm" (w_firstleaf data.suntime).
 */
public class Sun implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sunrise;
	private String sunset;

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}
}
