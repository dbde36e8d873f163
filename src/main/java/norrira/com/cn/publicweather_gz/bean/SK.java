/*
 * Holds one set of current readings and passes it as a Parcelable or Serializable. Ten of the
 * fields are optional XML-mapped strings (temp, weather, wdidd, wdidl, ps, rh, aqi_val, aqi_grade,
 * datetime and hourrf); ddatetime is unannotated. equals and hashCode use weather alone and ignore
 * every other field, so two SK objects with the same weather text but different readings are
 * equal. writeToParcel and CREATOR both handle all eleven fields in one fixed order.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class SK implements Parcelable,Serializable{

	
	/**
	 * 主要记录温度：temp(实况气温)
	 * 天气：weather
	 * 风向：wdidd
	 * 风力：wdidl
	 * 气压:ps
	 * 湿度:rh
	 * 空气质量：aqi_val
	 * 空气状况:aqi_grade
	 * 更新时间:datetime
	 * 降水：hourrf，时间：ddatetime
	 */
	@Element(required= false)
	private String temp;
	@Element(required= false)
	private String weather;
	@Element(required= false)
	private String wdidd;
	@Element(required= false)
	private String wdidl;
	@Element(required= false)
	private String ps;
	@Element(required= false)
	private String rh;
	@Element(required= false)
	private String aqi_val;
	@Element(required= false)
	private String aqi_grade;
	@Element(required= false)
	private String datetime;
	@Element(required= false)
	private String hourrf;
	private String ddatetime;
	
	public SK(){
		
    }
	/**
	 * Sets nine fields; datetime and hourrf are not parameters and stay null here.
	 */
	public SK(String temp, String weather, String wdidd, String wdidl, 
			String ps, String rh, String aqi_val, String aqi_grade, String ddatetime){
		this.temp = temp;
		this.weather = weather;
		this.wdidd = wdidd;
		this.wdidl = wdidl;
		this.ps = ps;
		this.rh = rh;
		this.aqi_val = aqi_val;
		this.aqi_grade = aqi_grade;
		this.ddatetime = ddatetime;
	}
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
	public String getWeather() {
		return weather;
	}
	public void setWeather(String weather) {
		this.weather = weather;
	}
	public String getWdidd() {
		return wdidd;
	}
	public void setWdidd(String wdidd) {
		this.wdidd = wdidd;
	}
	public String getWdidl() {
		return wdidl;
	}
	public void setWdidl(String wdidl) {
		this.wdidl = wdidl;
	}
	public String getPs() {
		return ps;
	}
	public void setPs(String ps) {
		this.ps = ps;
	}
	public String getRh() {
		return rh;
	}
	public void setRh(String rh) {
		this.rh = rh;
	}
	public String getAqi_val() {
		return aqi_val;
	}
	public void setAqi_val(String aqi_val) {
		this.aqi_val = aqi_val;
	}
	public String getAqi_grade() {
		return aqi_grade;
	}
	public void setAqi_grade(String aqi_grade) {
		this.aqi_grade = aqi_grade;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getHourrf() {
		return hourrf;
	}
	public void setHourrf(String hourrf) {
		this.hourrf = hourrf;
	}
	public String getDdatetime() {
		return ddatetime;
	}
	public void setDdatetime(String ddatetime) {
		this.ddatetime = ddatetime;
	}
	
	@Override
	public int hashCode() {
		// The hash is taken from weather alone, matching equals.
		return weather != null ? this.weather.hashCode() : 0;
	}
	@Override
	public boolean equals(Object anObject) {
		if (anObject == null) {
			return false;
		}
		if (anObject == this) {
			return true;
		}
		if (anObject instanceof SK) {
			SK item = (SK) anObject;
			// TextUtils.equals counts two null weather values as equal, so two blank SK objects
			// compare equal.
			if (TextUtils.equals(item.getWeather(), this.weather)) {
				return true;
			}
		}
		return false;
	}
	@Override
	public String toString() {
		return "SK [temp=" + temp + ", weather=" + weather + ", wdidd=" + wdidd +
				", wdidl=" + wdidl + ", ps=" + ps + ", rh=" + rh + 
				", aqi_val=" + aqi_val + ", aqi_grade=" + aqi_grade + 
				", datetime=" + datetime + ", hourrf=" + hourrf + ", ddatetime=" + 
				ddatetime +"]";
	}
	/**
	 * Returns 0 because only strings are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	 
	public static final Parcelable.Creator<SK> CREATOR=new Parcelable.Creator<SK>() {
		@Override
		public SK[] newArray(int size) {
			return new SK[size];
		}

		@Override
		public SK createFromParcel(Parcel source) {
			// Reads in exactly the order writeToParcel writes, including datetime and hourrf,
			// which the nine-argument constructor leaves out.
			SK sk = new SK();
			
			sk.temp = source.readString();
			sk.weather = source.readString();
			sk.wdidd = source.readString();
			sk.wdidl = source.readString();
			sk.ps = source.readString();
			sk.rh = source.readString();
			sk.aqi_val = source.readString();
			sk.aqi_grade = source.readString();
			sk.datetime = source.readString();
			sk.hourrf = source.readString();
			sk.ddatetime = source.readString();
			return sk;
		}
    };
	/**
	 * Writes all eleven strings; Parcel is positional, so any field added here must be read at the
	 * same position in CREATOR.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.temp);
		dest.writeString(this.weather);
		dest.writeString(this.wdidd);
		dest.writeString(this.wdidl);
		dest.writeString(this.ps);
		dest.writeString(this.rh);
		dest.writeString(this.aqi_val);
		dest.writeString(this.aqi_grade);
		dest.writeString(this.datetime);
		dest.writeString(this.hourrf);
		dest.writeString(this.ddatetime);
	}

}
