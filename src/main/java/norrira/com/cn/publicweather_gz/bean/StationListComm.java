package norrira.com.cn.publicweather_gz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of w_stationlist: status ("0" = ok), errormsg and the stations near a point, nearest first.
 */
public class StationListComm {

	private String status;
	private String errormsg;
	private Stations data;

	public String getStatus() {
		return status;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public Stations getData() {
		return data;
	}

	public static class Stations {
		private List<StationList> stations = new ArrayList<StationList>();

		public List<StationList> getStations() {
			return stations;
		}
	}
}
