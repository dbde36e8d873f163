package norrira.com.cn.publicweather_gz.bean;

/**
 * A row of the settings list: its title and, for the switch row, whether it is on.
 */
public class MoreItem {

	private String name;
	private boolean check;

	public MoreItem(String name, boolean check) {
		this.name = name;
		this.check = check;
	}

	public String getName() {
		return name;
	}

	public boolean isCheck() {
		return check;
	}
}
