// Stand-in for Baidu's location SDK: one fix as LocationClient reports it, from Android's Location and Geocoder.
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	boolean hasRadius;
	float radius;
	float direction;
	int locType;
	String province;
	String city;
	String district;
	String street;
	String streetNumber;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean hasRadius() {
		return hasRadius;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	/** Bearing in degrees. */
	public float getDirection() {
		return direction;
	}

	/** 61 for a GPS fix, 161 for a network fix (Baidu's codes). */
	public int getLocType() {
		return locType;
	}

	public boolean hasAddr() {
		return addrStr != null;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
