package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * Rain amount of one hour, in mm (w_firstleaf data.qpf.yb).
 */
public class Hour3JYYL implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rain;
	private String time;

	public String getRain() {
		return rain;
	}

	public String getTime() {
		return time;
	}
}
