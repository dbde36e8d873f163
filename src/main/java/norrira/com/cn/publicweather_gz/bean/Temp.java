package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * Temperature at one time of a station's curve (w_stationcurvelist data.temp).
 */
public class Temp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String temp;
	private String time;

	public String getTemp() {
		return temp;
	}

	public String getTime() {
		return time;
	}
}
