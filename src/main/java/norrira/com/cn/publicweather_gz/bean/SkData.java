/*
 * Holds three lists of Temp, Wdidf and Hourrf entries, read from optional XML lists and parceled
 * as a whole. The constructor starts each list empty, and CREATOR depends on that. readList
 * appends into data.temp, data.wdidf and data.hourrf, so those lists must already exist before
 * reading.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class SkData implements Parcelable{

	@ElementList(required= false, type = Temp.class)
	private List<Temp> temp ;
	@ElementList(required= false, type = Wdidf.class)
	private List<Wdidf> wdidf;
	@ElementList(required= false, type = Hourrf.class)
	private List<Hourrf> hourrf;
	
	public SkData(){
		temp =new ArrayList<Temp>();
		wdidf=new ArrayList<Wdidf>();
		hourrf=new ArrayList<Hourrf>();
	}
	
	public List<Temp> getTemp() {
		return temp;
	}
	public void setTemp(List<Temp> temp) {
		this.temp = temp;
	}
	public List<Wdidf> getWdidf() {
		return wdidf;
	}
	public void setWdidf(List<Wdidf> wdidf) {
		this.wdidf = wdidf;
	}
	public List<Hourrf> getHourrf() {
		return hourrf;
	}
	public void setHourrf(List<Hourrf> hourrf) {
		this.hourrf = hourrf;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Writes the lists in the order temp, wdidf, hourrf, which createFromParcel must follow.
		// writeList stores each element through Parcel.writeValue, so each element must be a type
		// Parcel can write, such as Parcelable or Serializable.
		dest.writeList(this.temp);
		dest.writeList(this.wdidf);
		dest.writeList(this.hourrf);
	}
	
	public static final Parcelable.Creator<SkData> CREATOR=new Parcelable.Creator<SkData>() {
		@Override
		public SkData[] newArray(int size) {
			return new SkData[size];
		}

		@Override
		public SkData createFromParcel(Parcel source) {
			SkData data = new SkData();
			source.readList(data.temp, Temp.class.getClassLoader());
			source.readList(data.wdidf, Wdidf.class.getClassLoader());
			source.readList(data.hourrf, Hourrf.class.getClassLoader());
			return data;
		}
	};
	


}
