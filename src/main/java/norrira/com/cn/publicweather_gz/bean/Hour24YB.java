/*
 * Carries one forecast hour's time, temperature and weather as strings, with getters only; being
 * Serializable, it can go into an Intent or Bundle.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * One hour of the 24-hour forecast (w_firstleaf data.gd).
 */
public class Hour24YB implements Serializable {

	private static final long serialVersionUID = 1L;

	private String time;
	private String temp;
	private String weather;

	public String getTime() {
		return time;
	}

	public String getTemp() {
		return temp;
	}

	public String getWeather() {
		return weather;
	}
}
