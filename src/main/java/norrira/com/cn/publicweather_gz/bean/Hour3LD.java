package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * One radar frame: image url and its time label (w_firstleaf data.ldt).
 */
public class Hour3LD implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picurl;
	private String time;

	public String getPicurl() {
		return picurl;
	}

	public String getTime() {
		return time;
	}
}
