/*
 * Station record that the map passes to the station screen as a Parcelable: writeToParcel flattens
 * the five strings in one fixed order, and CREATOR rebuilds an instance by reading them back in
 * that same order.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An observation station of the w_stationlist reply; distance is in km ("0" when unknown).
 * Parcelable so the map can hand it to the station screen.
 */
public class StationList implements Parcelable {

	private String stationid;
	private String address;
	private String distance;
	private String longitude;
	private String latitude;

	public String getStationid() {
		return stationid;
	}

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in createFromParcel, because a parcel carries
		// no field names; swapping one side would silently exchange values such as longitude and
		// latitude.
		dest.writeString(stationid);
		dest.writeString(address);
		dest.writeString(distance);
		dest.writeString(longitude);
		dest.writeString(latitude);
	}

	public static final Parcelable.Creator<StationList> CREATOR = new Parcelable.Creator<StationList>() {
		@Override
		public StationList createFromParcel(Parcel in) {
			StationList s = new StationList();
			s.stationid = in.readString();
			s.address = in.readString();
			s.distance = in.readString();
			s.longitude = in.readString();
			s.latitude = in.readString();
			return s;
		}

		@Override
		public StationList[] newArray(int size) {
			return new StationList[size];
		}
	};
}
