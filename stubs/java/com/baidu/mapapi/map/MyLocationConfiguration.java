// Stand-in for Baidu's map SDK MyLocationConfiguration: how the my-location layer is shown. The app
// only asks for the normal mode with the default dot, which is how MapView always draws it.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode { NORMAL }

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
