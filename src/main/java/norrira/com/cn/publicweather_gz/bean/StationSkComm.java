package norrira.com.cn.publicweather_gz.bean;

/**
 * Reply of w_stationcurvelist: status ("0" = ok), errormsg and the station's curves.
 */
public class StationSkComm {

	private String status;
	private String errormsg;
	private SkData data;

	public String getStatus() {
		return status;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public SkData getData() {
		return data;
	}
}
