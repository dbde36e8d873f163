/*
 * Carries a single optional XML-mapped string, yb1xs, and parcels it as one string.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;

public class Hour1Data implements Parcelable {
	
	@Element(required= false)
	private String yb1xs ;
	
	
	
	@Override
	public String toString() {
		return "Hour1Data [yb1xs=" + yb1xs +"]";
	}

	public String getYb1xs() {
		return yb1xs;
	}

	public void setYb1xs(String yb1xs) {
		this.yb1xs = yb1xs;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.yb1xs);
		
	}
	public static final Parcelable.Creator<Hour1Data> CREATOR=new Parcelable.Creator<Hour1Data>() {
		@Override
		public Hour1Data[] newArray(int size) {
			return new Hour1Data[size];
		}

		@Override
		public Hour1Data createFromParcel(Parcel source) {
			Hour1Data data = new Hour1Data();
			data.yb1xs = source.readString();
			return data;
		}
	};

}
