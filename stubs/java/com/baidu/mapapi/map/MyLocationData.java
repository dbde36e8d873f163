// Stand-in for Baidu's map SDK MyLocationData: the position shown by the my-location layer.
package com.baidu.mapapi.map;

public class MyLocationData {
	public final float accuracy;
	public final float direction;
	public final double latitude;
	public final double longitude;

	MyLocationData(Builder b) {
		accuracy = b.accuracy;
		direction = b.direction;
		latitude = b.latitude;
		longitude = b.longitude;
	}

	public static class Builder {
		private float accuracy, direction;
		private double latitude, longitude;

		public Builder accuracy(float metres) {
			accuracy = metres;
			return this;
		}

		public Builder direction(float degrees) {
			direction = degrees;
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
