/*
 * Pairs an hourrf string with a time string as a Serializable value; it is the entry type of
 * SkData's hourrf list.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

public class Hourrf implements Serializable {

	private static final long serialVersionUID = 1L;
	/**降水**/
	private String hourrf;
	/**时间**/
	private String time;
	
	public String getHourrf() {
		return hourrf;
	}
	public void setHourrf(String hourrf) {
		this.hourrf = hourrf;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	

}
