package norrira.com.cn.publicweather_gz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of w_cityweather: status ("0" = ok), errormsg and today's weather of each city asked for.
 */
public class CityComm {

	private String status;
	private String errormsg;
	private CityWeathers data;

	public String getStatus() {
		return status;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public CityWeathers getData() {
		return data;
	}

	public static class CityWeathers {
		private List<CityWeather> weathers = new ArrayList<CityWeather>();

		public List<CityWeather> getWeathers() {
			return weathers;
		}
	}
}
