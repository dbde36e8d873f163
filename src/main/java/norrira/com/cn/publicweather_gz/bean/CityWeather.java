/*
 * Holds one town's weather record as four optional XML-mapped strings and passes it between
 * Android components as a Parcelable. Identity rests on obtid alone: equals and hashCode both use
 * it, so two records with the same obtid but different weather or temperatures count as one item
 * in sets and map keys. writeToParcel and CREATOR must handle the strings in the same order
 * (obtid, weather, tmax, tmin), or values land in the wrong fields.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.simpleframework.xml.Element;

public class CityWeather implements Parcelable {
	/**
	 * 主要记录城镇id
	 * 天气
	 * 最高气温
	 * 最低气温
	 */
    @Element(required= false)
	private String obtid;
    
    @Element(required= false)
	private String weather;
    @Element(required= false)
	private String tmax;
    @Element(required= false)
	private String tmin;
    
    public CityWeather(){
    }
    public CityWeather(String obtid, String weather){
    	this.obtid = obtid;
    	this.weather = weather;
    }
	public CityWeather(String obtid ){
    	this.obtid = obtid;
    }
	
	
	
	
	
	public String getObtid() {
		return obtid;
	}
	public void setObtid(String obtid) {
		this.obtid = obtid;
	}
	public String getWeather() {
		return weather;
	}
	public void setWeather(String weather) {
		this.weather = weather;
	}
	public String getTmax() {
		return tmax;
	}
	public void setTmax(String tmax) {
		this.tmax = tmax;
	}
	public String getTmin() {
		return tmin;
	}
	public void setTmin(String tmin) {
		this.tmin = tmin;
	}
	@Override
	public int hashCode() {
		// A null obtid hashes to 0, which agrees with equals, where TextUtils.equals treats two
		// null ids as equal.
		return obtid != null ? this.obtid.hashCode() : 0;
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == null) {
			return false;
		}
		if (anObject == this) {
			return true;
		}
		if (anObject instanceof CityWeather) {
			CityWeather item = (CityWeather) anObject;
			if (TextUtils.equals(item.getObtid(), this.obtid)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "CityWeather [obtid=" + obtid + ", weather=" + weather + ", tmax=" + tmax + ", tmin=" + tmin;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.obtid);
		dest.writeString(this.weather);
		dest.writeString(this.tmax);
		dest.writeString(this.tmin);
		
	}
	 public static final Parcelable.Creator<CityWeather> CREATOR=new Parcelable.Creator<CityWeather>() {
		
		@Override
		public CityWeather[] newArray(int size) {
			return new CityWeather[size];
		}
		
		@Override
		public CityWeather createFromParcel(Parcel source) {
			// Uses the no-argument constructor and assigns fields directly, reading them in the
			// same order writeToParcel wrote them.
			CityWeather city = new CityWeather();
			city.obtid = source.readString();
			city.weather = source.readString();
			city.tmax = source.readString();
			city.tmin = source.readString();
			return city;
		}
    };

}
