/*
 * Serializable life-index suggestion exposed only through getters; its name and isshow strings
 * stay null unless something outside this class sets them.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * A life-index suggestion (w_firstleaf data.yb.suggestion).
 */
public class Suggestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String isshow;

	public String getName() {
		return name;
	}

	public String getIsshow() {
		return isshow;
	}
}
