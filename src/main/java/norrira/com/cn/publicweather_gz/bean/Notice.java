/*
 * Carries the notice flag, id and title as strings, with getters only; being Serializable, it can
 * be put into an Intent or Bundle.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * Weather notice flag, id and title (w_firstleaf data.notice).
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String isnotice;
	private String noticeid;
	private String ntitle;

	public String getIsnotice() {
		return isnotice;
	}

	public String getNoticeid() {
		return noticeid;
	}

	public String getNtitle() {
		return ntitle;
	}
}
