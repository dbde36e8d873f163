/*
 * Named warning category whose signals sit in a list that starts empty and is filled by callers
 * through getData().getList().
 */
package norrira.com.cn.publicweather_gz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A warning category (e.g. 暴雨) and its signals.
 */
public class WddzYujingComm {

	private String name;
	/**
	 * Created with the object, so getData never returns null.
	 */
	private Signals data = new Signals();

	public WddzYujingComm(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Signals getData() {
		return data;
	}

	public static class Signals {
		private List<WddzYujing> list = new ArrayList<WddzYujing>();

		public List<WddzYujing> getList() {
			return list;
		}
	}
}
