/*
 * Warning signal the user can subscribe to, whose mutable checkState holds the subscription, with
 * getResId turning its name and colour into an icon through YujingBus.
 */
package norrira.com.cn.publicweather_gz.bean;

import norrira.com.cn.publicweather_gz.bus.YujingBus;

/**
 * A warning signal the user can subscribe to; checkState "Y" = subscribed.
 */
public class WddzYujing {

	private String signname;
	private String signcolor;
	private String checkState;

	public WddzYujing(String signname, String signcolor, String checkState) {
		this.signname = signname;
		this.signcolor = signcolor;
		this.checkState = checkState;
	}

	public String getSignname() {
		return signname;
	}

	public String getSigncolor() {
		return signcolor;
	}

	public String getCheckState() {
		return checkState;
	}

	public void setCheckState(String checkState) {
		this.checkState = checkState;
	}

	/** The signal's icon. */
	public int getResId() {
		// Gives the generic warning icon when the name or colour matches no known pair, including
		// when either is null.
		return YujingBus.getResId(signname, signcolor);
	}
}
