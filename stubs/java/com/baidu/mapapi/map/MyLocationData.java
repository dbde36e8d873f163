// Stand-in for Baidu's map SDK MyLocationData: the position and accuracy shown by the my-location
// layer (the dot shows no heading here).
package com.baidu.mapapi.map;

public class MyLocationData {
	public final float accuracy;
	public final double latitude;
	public final double longitude;

	MyLocationData(Builder b) {
		accuracy = b.accuracy;
		latitude = b.latitude;
		longitude = b.longitude;
	}

	public static class Builder {
		private float accuracy;
		private double latitude, longitude;

		public Builder accuracy(float metres) {
			accuracy = metres;
			return this;
		}

		public Builder direction(float degrees) {
			return this;
		}

		public Builder latitude(double lat) {
			latitude = lat;
			return this;
		}

		public Builder longitude(double lng) {
			longitude = lng;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
