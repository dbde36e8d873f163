package norrira.com.cn.publicweather_gz.bean;

/**
 * Reply of w_gd: status ("0" = ok), errormsg and the station's forecast text.
 */
public class Hour3Comm {

	private String status;
	private String errormsg;
	private Hour3Data data;

	public String getStatus() {
		return status;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public Hour3Data getData() {
		return data;
	}
}
