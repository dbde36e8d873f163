package norrira.com.cn.publicweather_gz.bean;

/**
 * An area that warnings can be chosen for; checkState "Y" = chosen.
 */
public class AreaYuJing {

	private String name;
	private String checkState;

	public String getName() {
		return name;
	}

	public String getCheckState() {
		return checkState;
	}
}
