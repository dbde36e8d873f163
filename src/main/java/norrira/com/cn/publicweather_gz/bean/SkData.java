package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;

/**
 * Holds three observation series; each list starts empty rather than null.
 */
public class SkData implements Parcelable{

	@Element(required= false)
	private List<Temp> temp ;
	@Element(required= false)
	private List<Wdidf> wdidf;
	@Element(required= false)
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

	/**
	 * The lists are written in the order temp, wdidf, hourrf. A reader has to take them back in
	 * that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeList(this.temp);
		dest.writeList(this.wdidf);
		dest.writeList(this.hourrf);
	}
	


}
