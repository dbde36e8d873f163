/*
 * Holds one timed text pair, ftime and yubao, mapped from optional XML elements and passed as a
 * Parcelable. It defines no equals or hashCode, so list lookups and sets compare instances by
 * reference.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;

public class Hour3Data implements Parcelable {
	
	@Element(required= false)
	private String ftime ;
	@Element(required= false)
	private String yubao ;
	
	
	
	@Override
	public String toString() {
		return "Hour3Data [ftime=" + ftime + ", yubao=" + yubao +"]";
	}

	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
	}

	public String getYubao() {
		return yubao;
	}

	public void setYubao(String yubao) {
		this.yubao = yubao;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ftime);
		dest.writeString(this.yubao);
		
	}
	public static final Parcelable.Creator<Hour3Data> CREATOR=new Parcelable.Creator<Hour3Data>() {
		@Override
		public Hour3Data[] newArray(int size) {
			return new Hour3Data[size];
		}

		@Override
		public Hour3Data createFromParcel(Parcel source) {
			Hour3Data data = new Hour3Data();
			data.ftime = source.readString();
			data.yubao = source.readString();
			return data;
		}
	};

}
