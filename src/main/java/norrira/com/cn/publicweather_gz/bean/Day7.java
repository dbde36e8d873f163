/*
 * Holds one forecast entry keyed by ftime. It has two icon strings, two weather strings, four wind
 * strings and the tmax and tmin temperatures, all as optional XML-mapped strings, and travels
 * between components as a Parcelable or Serializable. The temperature getters parse the stored
 * text to float and turn null, empty or the literal text "null" into 0. equals and hashCode use
 * only ftime, so two entries with the same ftime are duplicates in sets or indexOf lookups.
 * writeToParcel and CREATOR share one fixed order of eleven strings.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class Day7 implements Parcelable,Serializable{
	/**
	 * 主要记录日期：ftime
	 * 白天高温：tmax
	 * 夜间低温:tmin
	 * 白天图标：f_icon
	 * 夜间图标：l_icon
	 * 白天天气：f12weather_p
	 * 夜间天气：l12weather_p
	 * 白天风向：f12windd
	 * 夜间风向：l12windd
	 * 白天风力：f12windl
	 * 夜间风力：l12windl
	 */
	
	/**
	 * 夜间图标：l_icon
	*/
	@Element(required= false)
	private String l_icon;
	@Element(required= false) /**白天图标*/
	private String f_icon;
	@Element(required= false)
	private String ftime;
	@Element(required= false) /**白天高温 格式为"10.5"*/
	private String tmax;
	@Element(required= false) /**夜间低温*/
	private String tmin;
	@Element(required= false) /**白天天气*/
	private String f12weather_p;
	@Element(required= false) /**夜间天气*/
	private String l12weather_p;
	@Element(required= false) /**白天风向*/
	private String f12windd;
	@Element(required= false) /**夜间风向*/
	private String l12windd;
	@Element(required= false) /**白天风力*/
	private String f12windl;
	@Element(required= false) /**夜间风力*/
	private String l12windl;
    
    public Day7(){
	}
    /**
     * Arguments follow the same order the parcel uses, starting with l_icon and f_icon before
     * ftime, so a call must not be written in getter order.
     */
    public Day7(String l_icon, String f_icon, String ftime, String tmax, 
    		String tmin, String f12weather_p, String l12weather_p, String f12windd, 
    		String l12windd, String f12windl, String l12windl){
    	this.l_icon = l_icon;
    	this.f_icon = f_icon;
    	this.ftime = ftime;
    	this.tmax = tmax;
    	this.tmin = tmin;
    	this.f12weather_p = f12weather_p;
    	this.l12weather_p = l12weather_p;
    	this.f12windd = f12windd;
    	this.l12windd = l12windd;
    	this.f12windl = f12windl;
    	this.l12windl = l12windl;
    }
	public String getFtime() {
		return ftime;
	}
	public void setFtime(String ftime) {
		this.ftime = ftime;
	}
	/**
	 * Returns 0 for null, empty or a case-insensitive "null" string; otherwise Float.parseFloat
	 * runs, so "10.5" gives 10.5f and any non-numeric text throws NumberFormatException. A real
	 * reading of 0 and a missing value both come back as 0.
	 */
	public float getTmax() {
		if((tmax!=null)&&(!("null").equalsIgnoreCase(tmax))&&(!("").equals(tmax))){
			return Float.parseFloat(tmax);
		}
		return 0;
	}
	/**
	 * Stores the raw text unchecked; it is only parsed, and can only fail, when getTmax is called.
	 */
	public void setTmax(String tmax) {
		this.tmax = tmax;
	}
	/**
	 * Same parsing as getTmax: "-3" gives -3.0f, while "NULL" or "" gives 0.
	 */
	public float getTmin() {
		if((tmin!=null)&&(!("null").equalsIgnoreCase(tmin))&&(!("").equals(tmin))){
			return Float.parseFloat(tmin);
		}
		return 0;
	}
	public void setTmin(String tmin) {
		this.tmin = tmin;
	}
	public String getL_icon() {
		return l_icon;
	}
	public void setL_icon(String l_icon) {
		this.l_icon = l_icon;
	}
	public String getF_icon() {
		return f_icon;
	}
	public void setF_icon(String f_icon) {
		this.f_icon = f_icon;
	}
	public String getF12weather_p() {
		return f12weather_p;
	}
	public void setF12weather_p(String f12weather_p) {
		this.f12weather_p = f12weather_p;
	}
	public String getL12weather_p() {
		return l12weather_p;
	}
	public void setL12weather_p(String l12weather_p) {
		this.l12weather_p = l12weather_p;
	}
	public String getF12windd() {
		return f12windd;
	}
	public void setF12windd(String f12windd) {
		this.f12windd = f12windd;
	}
	public String getL12windd() {
		return l12windd;
	}
	public void setL12windd(String l12windd) {
		this.l12windd = l12windd;
	}
	public String getF12windl() {
		return f12windl;
	}
	public void setF12windl(String f12windl) {
		this.f12windl = f12windl;
	}
	public String getL12windl() {
		return l12windl;
	}
	public void setL12windl(String l12windl) {
		this.l12windl = l12windl;
	}
	
	@Override
	public int hashCode() {
		// A null ftime hashes to 0, consistent with equals treating two null ftimes as equal.
		return ftime != null ? this.ftime.hashCode() : 0;
	}
	@Override
	public boolean equals(Object anObject) {
		if (anObject == null) {
			return false;
		}
		if (anObject == this) {
			return true;
		}
		if (anObject instanceof Day7) {
			Day7 item = (Day7) anObject;
			// Only ftime is compared, so entries with different temperatures or weather but the
			// same ftime are equal.
			if (TextUtils.equals(item.getFtime(), this.ftime)) {
				return true;
			}
		}
		return false;
	}
	@Override
	public String toString() {
		return "City [ftime=" + ftime + ", tmax=" + tmax + ", tmin=" + tmin +
				", f12weather_p=" + f12weather_p + ", l12weather_p=" + l12weather_p + 
				", f12windd=" + f12windd + ", l12windd=" + l12windd + ", f12windl=" + 
				f12windl + ", l12windl=" + l12windl +"]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.l_icon);
		dest.writeString(this.f_icon);
		dest.writeString(this.ftime);
		dest.writeString(this.tmax);
		dest.writeString(this.tmin);
		dest.writeString(this.f12weather_p);
		dest.writeString(this.l12weather_p);
		dest.writeString(this.f12windd);
		dest.writeString(this.l12windd);
		dest.writeString(this.f12windl);
		dest.writeString(this.l12windl);
	}
	 public static final Parcelable.Creator<Day7> CREATOR=new Parcelable.Creator<Day7>() {
		
		@Override
		public Day7[] newArray(int size) {
			return new Day7[size];
		}
		
		@Override
		public Day7 createFromParcel(Parcel source) {
			// Starts from the no-argument constructor and fills fields directly in the write
			// order.
			Day7 day = new Day7();
			
			day.l_icon = source.readString();
			day.f_icon = source.readString();
			day.ftime = source.readString();
			day.tmax = source.readString();
			day.tmin = source.readString();
			day.f12weather_p = source.readString();
			day.l12weather_p = source.readString();
			day.f12windd = source.readString();
			day.l12windd = source.readString();
			day.f12windl = source.readString();
			day.l12windl = source.readString();
			
			return day;
		}
    };
    
}
