package norrira.com.cn.publicweather_gz.bean;

/**
 * Reply of w_citylist: status ("0" = ok), errormsg and the city list.
 */
public class CityHotComm {

	private String status;
	private String errormsg;
	private Citys data;

	public String getStatus() {
		return status;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public Citys getData() {
		return data;
	}
}
