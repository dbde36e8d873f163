package norrira.com.cn.publicweather_gz.bean;

/**
 * Reply of w_firstleaf: status ("0" = ok) and the city's weather.
 */
public class WeatherComm {

	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}
}
