/*
 * Read-only Serializable record of a live picture; no code here assigns its four fields, so each
 * getter returns null until something else fills them.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * A live picture: image path, time, weather and city.
 */
public class Sj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String smallimg;
	private String logtime;
	private String weather;
	private String city;

	public String getSmallimg() {
		return smallimg;
	}

	public String getLogtime() {
		return logtime;
	}

	public String getWeather() {
		return weather;
	}

	public String getCity() {
		return city;
	}
}
