package norrira.com.cn.publicweather_gz.bean;

/**
 * A video the user watched (FinalDb entity; one row per vid).
 */
public class RecentBrowseInfo {

	private Integer id;
	private String vid;
	private String name;
	private String aid;
	private String rid;

	public void setVid(String vid) {
		this.vid = vid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
}
