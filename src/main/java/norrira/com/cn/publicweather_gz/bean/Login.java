/*
 * Maps an XML root element through Simple XML. type, userid and wgname come from optional
 * elements, and wglist comes from an optional list of WgList entries. stationid has no annotation,
 * so it is only set through setStationid.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Login {
	@Element(required= false)
	private String type;
	@Element(required= false)
	private String userid;
	@ElementList(required= false,type = WgList.class)
	private List<WgList>wglist;
	private String stationid;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Declared among the accessors, but still an optional annotated element like the fields above.
	 */
	@Element(required= false)
	private String wgname; 
	
	public String getWgname() {
		return wgname;
	}
	public void setWgname(String wgname) {
		this.wgname = wgname;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public List<WgList> getWglist() {
		return wglist;
	}
	public void setWglist(List<WgList> wglist) {
		this.wglist = wglist;
	}
	public String getStationid() {
		return stationid;
	}
	public void setStationid(String stationid) {
		this.stationid = stationid;
	}
	
	
}
