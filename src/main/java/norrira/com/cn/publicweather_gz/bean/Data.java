/*
 * Gathers the parts of one weather response into a single Serializable object: an SK, a YB, a list
 * of Day7 items, Yujing and Yuying lists, display flag strings, a Sun, Hour24YB and Hour3LD lists,
 * an Hour3JYQK and a Notice. The constructor gives every field except gz_24_yb and cityno an empty
 * object or list. Callers can therefore read or append without null checks until something assigns
 * null. Only sk, yb, yujing, the two flag strings, gz_24_yb, cityno and suntime carry Simple XML
 * annotations. The other fields keep their constructor values unless a setter replaces them.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Data  implements Serializable{

	@Element(required= false)
	private SK sk;
	@Element(required= false)
	private YB yb;
	private List<Day7> yb7day;
	/**
	 * type = Yujing.class names the entry class Simple XML builds for each list item, since the
	 * generic type alone does not give it.
	 */
	@ElementList(required= false, type = Yujing.class)
	private List<Yujing> yujing;
	@Element(required= false)
	private String isshow_yj;
	@Element(required= false)
	private String isshow_tk;
	@Element(required= false)
	private String gz_24_yb;
	@Element(required= false)
	private String cityno;
	
	@Element(required= false)
	private Sun suntime;
	
	private List<Hour24YB> gd;
	
	private List<Hour3LD> ldt;
	
	private Hour3JYQK qpf;
	
	
	
	private Notice notice;
	
	private List<Yuying> yuying;
	
	public List<Yuying> getYuying() {
		return yuying;
	}
	public void setYuying(List<Yuying> yuying) {
		this.yuying = yuying;
	}
	public Hour3JYQK getQpf() {
		return qpf;
	}
	public void setQpf(Hour3JYQK qpf) {
		this.qpf = qpf;
	}
	public List<Hour24YB> getGd() {
		return gd;
	}
	public Notice getNotice() {
		return notice;
	}
	public void setNotice(Notice notice) {
		this.notice = notice;
	}
	public void setGd(List<Hour24YB> gd) {
		this.gd = gd;
	}
	
	public List<Hour3LD> getLdt() {
		return ldt;
	}
	public void setLdt(List<Hour3LD> ldt) {
		this.ldt = ldt;
	}
	public YB getYb() {
		return yb;
	}
	public void setYb(YB yb) {
		this.yb = yb;
	}
	public List<Day7> getYb7day() {
		return yb7day;
	}
	public void setYb7day(List<Day7> yb7day) {
		this.yb7day = yb7day;
	}
	public SK getSk() {
		return sk;
	}
	public void setSk(SK sk) {
		this.sk = sk;
	}
	
	public List<Yujing> getYujing() {
		return yujing;
	}
	public void setYujing(List<Yujing> yujing) {
		this.yujing = yujing;
	}
	
	
	public String getGz_24_yb() {
		return gz_24_yb;
	}
	public void setGz_24_yb(String gz_24_yb) {
		this.gz_24_yb = gz_24_yb;
	}
	
	public String getIsshow_yj() {
		return isshow_yj;
	}
	public void setIsshow_yj(String isshow_yj) {
		this.isshow_yj = isshow_yj;
	}

	public String getIsshow_tk() {
		return isshow_tk;
	}
	public void setIsshow_tk(String isshow_tk) {
		this.isshow_tk = isshow_tk;
	}
	
	public Sun getSuntime() {
		return suntime;
	}
	public void setSuntime(Sun suntime) {
		this.suntime = suntime;
	}
	
	public String getCityno() {
		return cityno;
	}
	public void setCityno(String cityno) {
		this.cityno = cityno;
	}
	
	public Data(){
		sk=new SK();
		yb=new YB();
		yujing = new ArrayList<Yujing>();
		// new String() makes the flags empty rather than null, so comparisons such as equals on
		// them are not called on null before data arrives.
		isshow_yj = new String();
		isshow_tk = new String();
		yb7day = new ArrayList<Day7>();
		suntime = new Sun();
		gd=new ArrayList<Hour24YB>();
		ldt=new ArrayList<Hour3LD>();
		qpf=new Hour3JYQK();
		notice=new Notice();
		yuying=new ArrayList<Yuying>();
	}
	@Override
	public String toString() {
		return "Data [sk=" + sk + ", yb=" + yb + ", yb7day=" + yb7day
				+ ", yuying=" + yujing + ", isshow_yj="
				+ isshow_yj + ", isshow_tk=" + isshow_tk + ", gz_24_yb=" + gz_24_yb + ", cityno=" + cityno
				+ ", suntime="+ suntime + ", gd="+ gd + ", ldt="+ ldt + ", qpf="+ qpf+"]";
				
	}
	

}
